package yh0;

import kotlin.Metadata;

// Kotlin multifile class facade; its members come from the part classes listed in d1.
@Metadata(d1 = {"yh0/hundredfortysixvetqbii", "yh0/hundredfortysixfubhhzs", "yh0/hundredfortysixxjszjwu"}, d2 = {}, k = 4, mv = {1,
        9, 0}, xi = 49)
public final class MsgBindingFacade extends MsgBindingFacadePart {}

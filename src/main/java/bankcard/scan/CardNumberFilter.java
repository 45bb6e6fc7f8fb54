/*
 * Steadies card number readings: a reading equal to the one just before is accepted at once, and
 * any other reading goes to a nine-sample vote.
 */
package bankcard.scan;

import androidx.annotation.NonNull;

public class CardNumberFilter extends AbstractStringFilter {
    private String lastInput;
    private final CardNumberVoter voter = new CardNumberVoter(9);

    @Override
    public String filter(@NonNull String target) {
        // On the first call lastInput is null, so equals is false; on a match lastInput stays
        // unchanged, so a third equal reading also returns at once.
        if (target.equals(lastInput)) {
            // 连续两次结果相同，直接采用
            voter.clear();
            return target;
        } else {
            lastInput = target;
        }

        voter.addCandidate(target);
        // Returns null until nine readings have been added since the last clear, so readings A, B,
        // A give null three times, while A, A gives null and then A.
        return voter.vote();
    }
}

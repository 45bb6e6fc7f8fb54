// Stand-in for the business SDK's consumer of a subject's values (an RxJava consumer that throws nothing).
package functions;

import io.reactivex.functions.Consumer;

public interface ValueConsumer<T> extends Consumer<T> {
    @Override
    void accept(T t);
}

// Stand-in for the RPC SDK's endpoint marker: names a method of an RpcService interface as a remote call.
package rpcapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RpcEndpoint {
}

package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the operation annotation of the Alipay mobile RPC client (not served): it names the
 * gateway operation of a method of an RPC interface; the client stand-in
 * (com.alipay.android.phone.mrpc.core.i) reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RpcOperation {
    String value();
}

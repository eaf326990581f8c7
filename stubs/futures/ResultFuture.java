// Stand-in for the AndroidX concurrent futures' settable future.
package futures;

import java.util.concurrent.CompletableFuture;

public class ResultFuture extends CompletableFuture<Object> {
}

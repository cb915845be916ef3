/*
 * Checks that FutureContinuationTask passes a completed Guava future's outcome to a suspended
 * coroutine: the value is returned, a failure is rethrown and a cancellation cancels the
 * continuation. Each await blocks in runBlocking and records its continuation.
 */
package unnamed

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CancellationException

class FutureContinuationTaskTest {
    /**
     * Overwritten by each await, so it holds the continuation of the latest call.
     */
    private var continuation: CancellableContinuation<String>? = null

    private fun await(future: ListenableFuture<String>): String = runBlocking {
        suspendCancellableCoroutine { cont ->
            continuation = cont
            FutureContinuationTask(0, cont, future).run()
        }
    }

    @Test
    fun resumesWithTheValueOrTheFailureAndCancelsOnCancellation() {
        assertEquals("done", await(Futures.immediateFuture("done")))

        val failure = assertThrows(IOException::class.java) {
            await(Futures.immediateFailedFuture(IOException("lost")))
        }
        assertEquals("lost", failure.message)
        // A failed future resumes the continuation with its exception; it does not cancel it.
        assertFalse(continuation!!.isCancelled)

        // A cancelled future surfaces as CancellationException, and the continuation ends up
        // cancelled.
        assertThrows(CancellationException::class.java) { await(Futures.immediateCancelledFuture()) }
        assertTrue(continuation!!.isCancelled)
    }
}

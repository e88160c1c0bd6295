package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

/**
 * The app's shared OkHttp client, made once by the dependency graph. Building a client is slow, so
 * it is built on the io dispatcher of the app scope the first time someone asks; every caller
 * derives its own client from it with newBuilder(), sharing the connection pool.
 */
class Releasable(
    scope: ScopeWrapper,
    dispatchers: AppDispatchers,
    private val connectionPool: ConnectionPool,
) {
    private val client: Deferred<OkHttpClient> = scope.async(dispatchers.io, CoroutineStart.LAZY) {
        OkHttpClient.Builder().connectionPool(connectionPool).build()
    }

    suspend fun baseClient(): OkHttpClient = client.await()
}

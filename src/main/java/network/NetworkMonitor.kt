/*
 * Wraps ConnectivityManager's default-network callbacks in an Observable<Boolean>. Each
 * subscription makes its own callback and main-looper handler, emits the current
 * AppUtils.isNetworkConnected value, then registers the callback. Cancelling the subscription
 * unregisters it.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import app.util.AppUtils
import rx.Emitter
import rx.Observable

/** Whether the device is online: the state now, then each change, on the main thread. */
object NetworkMonitor {
    @JvmStatic
    fun observe(context: Context, connectivityManager: ConnectivityManager): Observable<Boolean> =
        Observable.create<Boolean>({ emitter ->
            val main = Handler(Looper.getMainLooper())
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    main.post { emitter.onNext(true) }
                }

                override fun onLost(network: Network) {
                    // Losing one network can leave another active, so the state is read again
                    // instead of sending false.
                    main.post { emitter.onNext(AppUtils.isNetworkConnected(context)) }
                }
            }
            // This first value is sent on the subscribing thread, not through the handler.
            emitter.onNext(AppUtils.isNetworkConnected(context))
            connectivityManager.registerDefaultNetworkCallback(callback)
            emitter.setCancellation { connectivityManager.unregisterNetworkCallback(callback) }
        }, Emitter.BackpressureMode.LATEST).distinctUntilChanged()
}

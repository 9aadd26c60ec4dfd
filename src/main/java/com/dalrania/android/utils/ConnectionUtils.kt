/*
 * Tracks network connectivity and reports details of the current connection. init seeds a
 * one-value replay processor with the present connected state and registers a network callback.
 * From then on, that callback pushes true or false and sets or clears ssid and proxy; until init
 * runs, nothing is emitted. Callers observe the state as a Flowable or as LiveData, and
 * scheduleOnNetworkAvailable uses it to defer work until a connection exists. The IP address,
 * network type and SSID are read on demand from ConnectivityManager, WifiManager and the network
 * interfaces.
 */
package com.dalrania.android.utils

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.net.ProxyInfo
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build

import androidx.lifecycle.LiveData

import com.dalrania.common.utils.PermissionUtils
import com.dalrania.common.utils.PermissionsKeys

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.processors.ReplayProcessor

import java.math.BigInteger
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.UnknownHostException
import java.nio.ByteOrder

import unnamed.asLiveData

class ConnectionUtils(
    private val context: Context,
    private val connectivityManager: ConnectivityManager,
    private val wifiManager: WifiManager,
    private val networkRequest: NetworkRequest,
    private val logger: VSLogger
) {

    /**
     * A new subscriber receives only the latest value emitted, not the earlier ones.
     */
    private val connectedProcessor: ReplayProcessor<Boolean> = ReplayProcessor.createWithSize(1)
    /**
     * Exposes the processor for reading only; it emits true when a network becomes available and
     * false when one is lost.
     */
    val connectedFlowable: Flowable<Boolean> = connectedProcessor

    val connected: LiveData<Boolean>
        get() = connectedProcessor.asLiveData()

    /**
     * HTTP proxy of the current network, or null. refreshProxyInfo and onAvailable set it, and
     * onLost clears it.
     */
    var proxy: ProxyInfo? = null
        private set

    var ssid: String? = null
        private set

    /**
     * Picks the IP source by active network type: Wi-Fi reads WifiManager, and mobile walks the
     * network interfaces. Any other type is logged; with no active network nothing is logged. Both
     * of those cases return a fixed message.
     */
    val ipAddress: String
        get() {
            val activeNetwork: NetworkInfo? = networkActiveInfo
            return when (activeNetwork?.type) {
                ConnectivityManager.TYPE_WIFI -> wifiIP
                ConnectivityManager.TYPE_MOBILE -> mobileIP
                else -> {
                    activeNetwork?.let { logger.e("Unknown network type ${it.type}") }
                    "Unable to determine IP Address"
                }
            }
        }

    /**
     * Returns the host address of the first non-loopback address across all interfaces, which may
     * be IPv4 or IPv6. A SocketException, or finding no such address, yields the fallback text.
     */
    private val mobileIP: String
        get() {
            try {
                val interfaces = NetworkInterface.getNetworkInterfaces()
                var ip: String
                while (interfaces.hasMoreElements()) {
                    val intf = interfaces.nextElement()
                    val addrs = intf.inetAddresses
                    while (addrs.hasMoreElements()) {
                        val addr = addrs.nextElement()
                        if (!addr.isLoopbackAddress) {
                            ip = addr.hostAddress
                            return ip
                        }
                    }
                }
            } catch (e: SocketException) {
                logger.e(e, "Error getting mobile IP")
            }
            return "Unable to determine Mobile IP"
        }

    private val networkActiveInfo: NetworkInfo?
        get() = connectivityManager.activeNetworkInfo

    val networkType: String
        get() {
            val info = networkActiveInfo
            return if (info == null) {
                "No network detected"
            } else {
                info.typeName
            }
        }

    /**
     * Registered in init; keeps the processor, ssid and proxy in step with network changes.
     */
    private val networkCallback = object: ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network?) {
            super.onAvailable(network)
            logger.silent("Network available!")
            connectedProcessor.onNext(true)
            ssid = getSSIDForAllSdks()
            // Proxy comes from the newly available network's link properties, and is null if those
            // cannot be obtained.
            proxy = connectivityManager.getLinkProperties(network)?.httpProxy
        }

        override fun onLost(network: Network?) {
            super.onLost(network)
            logger.silent("Network disconnected!")
            connectedProcessor.onNext(false)
            ssid = null
            proxy = null
        }

    }

    /**
     * Reads the current proxy, then seeds the processor so subscribers get a value before any
     * callback fires, then registers the callback.
     */
    fun init() {
        refreshProxyInfo()

        val network = networkActiveInfo
        connectedProcessor.onNext(network?.isConnectedOrConnecting ?: false)

        // From API 24 the callback follows the system default network; below that, it follows
        // networks that match the injected request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        }
    }

    fun refreshProxyInfo() {
        proxy = connectivityManager.getLinkProperties(connectivityManager.activeNetwork)?.httpProxy
    }

    /**
     * Will execute the block of code if the network is connected, if it is not connected it will
     * run the block once it is.
     *
     * @param block A block of code to run
     * @param scheduler The scheduler to do this work on
     */
    fun scheduleOnNetworkAvailable(scheduler: Scheduler, block: () -> Unit): Disposable? {
        // When already connected, the block runs at once on the calling thread and null is
        // returned. Otherwise the caller gets a Disposable that cancels the wait.
        return if (connected.value == true) {
            block()
            null
        } else {
            // Ignores false values, runs the block once on the first true, and then the
            // subscription ends.
            connectedFlowable
                    .subscribeOn(scheduler)
                    .filter { isConnected -> isConnected }
                    .firstOrError()
                    .subscribe {
                        block()
                    }
        }
    }

    /**
     * From API 27, without location permission, a placeholder text is returned instead of an SSID.
     * Otherwise, the configured network whose id matches the current connection supplies the SSID.
     * Failing that, the connection info's SSID is used, or null.
     */
    private fun getSSIDForAllSdks(): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (PermissionUtils.checkPermission(context, PermissionsKeys.LOCATION) == PackageManager.PERMISSION_DENIED) {
                return "SSID requires location permissions"
            }
        }

        val configuredNetworks = wifiManager.configuredNetworks

        var i = 0
        configuredNetworks?.let {
            val size: Int = it.size
            while (i < size) {
                val config: WifiConfiguration = it[i]
                if (config.networkId == wifiManager.connectionInfo?.networkId) {
                    return config.SSID
                }
                i++
            }
        }

        return wifiManager.connectionInfo?.ssid ?: return null
    }

    private val wifiIP: String
        get() {
            val wifiInfo = wifiManager.connectionInfo

            val ipAddress = wifiInfo.ipAddress
            // WifiInfo gives the address as an int. On a little-endian device its bytes are
            // reversed so the first octet becomes the most significant. For example, 0x0200000A
            // becomes 0x0A000002, giving bytes 0A 00 00 02, printed as 10.0.0.2.
            val ip: Int = if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
                Integer.reverseBytes(ipAddress)
            } else {
                ipAddress
            }
            // A negative ip keeps its sign when widened to Long, so 0xC0A80105 still yields the
            // four bytes C0 A8 01 05, which prints as 192.168.1.5.
            val ipByteArray: ByteArray = BigInteger.valueOf(ip.toLong()).toByteArray()

            val ipAddressString: String
            ipAddressString = try {
                InetAddress.getByAddress(ipByteArray).hostAddress
            } catch (e: UnknownHostException) {
                logger.e(e, "Error getting wifi IP")
                "Unable to determine WiFi IP"
            }

            return ipAddressString
        }
}

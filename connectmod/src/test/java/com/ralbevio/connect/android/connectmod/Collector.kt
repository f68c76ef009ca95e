package com.ralbevio.connect.android.connectmod

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONArray
import org.json.JSONObject

/** A tiny HTTP collector on 127.0.0.1 that keeps every JSON message posted to it. */
class Collector : AutoCloseable {
    val messages = mutableListOf<JSONObject>()
    /**
     * Port 0 lets the OS pick a free port, and url reads that port back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/collector") { exchange ->
            val batch = JSONArray(exchange.requestBody.readBytes().decodeToString())
            // The handler runs on the server's thread, so the list is touched only under its lock.
            synchronized(messages) { for (i in 0 until batch.length()) messages += batch.getJSONObject(i) }
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}/collector"

    /** The received messages of one type. */
    fun ofType(type: String) = synchronized(messages) { messages.filter { it.optString("type") == type } }

    override fun close() = server.stop(0)
}

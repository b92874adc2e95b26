/*
 * Bridges generic web-side network calls onto the app's HTTP client. Every entry point turns its
 * method, URL, headers and payload into a request builder through builderRequest or
 * parseToQueryParams. enqueue, uploadFile and downloadFile run asynchronously and report through
 * callbacks. execute blocks and returns a BridgeRequestResp directly. RequestCallback2 turns each
 * finished call into a BridgeRequestResp with status code, response headers and body text, so HTTP
 * error responses also reach the caller's onSuccess.
 */
package com.bratetia.module.bridge.service.impl

import com.bratetia.library.network.okhttp.utils.DGException
import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.bridge.bean.BridgeRequestResp
import com.bratetia.module.bridge.service.bean.FileUploadBean
import com.ixdario.fido.client.core.BaseRequestCallback
import com.ixdario.fido.client.core.BridgeNetworkService
import com.ixdario.fido.client.core.BridgeNetworkService.DownloadCallback
import com.ixdario.fido.client.core.BridgeNetworkService.EnqueueCallback
import com.ixdario.fido.client.core.BridgeNetworkService.UploadCallback
import com.ixdario.fido.client.core.ConverterRegistry
import com.ixdario.fido.client.core.NetworkClient
import com.ixdario.fido.client.core.MethodRequestBuilder
import com.ixdario.fido.client.core.RequestBuilder

import java.net.URLEncoder
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

@ServiceAnno(BridgeNetworkService::class)
class BridgeNetworkServiceImpl : BridgeNetworkService {

    /**
     * Chooses the request shape from the method name and the effective Content-Type, then applies
     * the caller's headers and URL last, so every branch gets them the same way.
     */
    private fun builderRequest(method: String, url: String, header: Map<String, String>?, data: Any?): RequestBuilder<*>? {
        // JSON is the default body type; a caller header named Content-Type in any letter case
        // overrides it, and if several match, the last one iterated wins.
        var contentType: String = "application/json; charset=utf-8"
        header?.forEach {
            if (it.key.equals("Content-Type", true)) {
                contentType = it.value
            }
        }
        // A malformed Content-Type value yields a null media type here rather than an exception.
        val type = contentType.toMediaTypeOrNull()
        // Only a form-urlencoded type switches PUT and POST to key/value encoding; any other type
        // sends the serialized body as is.
        val isPostUrlencoded = contentType.contains("x-www-form-urlencoded")


        val isString = data is String
        // String payloads are sent verbatim; other objects go through the registered
        // object-to-string converter, falling back to toString, and a null payload stays null.
        val bodyString = if (isString) (data as String) else {
            ConverterRegistry.getInstance().getObjectToStringConverter<Any?, String>()?.convert(data) ?: data?.toString()
        }
        // Matching is case-insensitive, so "post" and "POST" both select the POST branch; GET
        // flattens the raw payload rather than bodyString.
        val requestBuilder = when (method.uppercase()) {
            "GET" -> {
                // method get 参数支持object类型，先转换为String再转换为Json
                NetworkClient.get().params(parseToQueryParams(data))
            }

            "PUT" -> {
                // For urlencoded PUT, the body is flattened to a JSON map first and then
                // form-encoded, e.g. {"a":1} becomes a=1.
                if (isPostUrlencoded) {
                    NetworkClient.contentPut().contentType(type)
                        .content(toUrlencoded(parseToQueryParams(bodyString)))
                } else {
                    NetworkClient.contentPut().contentType(type)
                        .content(bodyString)
                }
            }

            "POST" -> {
                // Urlencoded POST hands the map to the client as form params instead of building
                // the encoded string itself.
                if (isPostUrlencoded) {
                    NetworkClient.createPost()
                        .params(parseToQueryParams(bodyString))
                } else {
                    NetworkClient.contentPost().contentType(type)
                        .content(bodyString)
                }
            }


            "DELETE" -> {
                // DELETE carries its data as query parameters, not as a body.
                NetworkClient.delete().contentType(type).queryParams(parseToQueryParams(bodyString))
            }

            else -> {
                // Any other method name is passed through unchanged, with its data as query
                // parameters.
                MethodRequestBuilder(method).contentType(type).queryParams(parseToQueryParams(bodyString))
            }
        }
        return requestBuilder.headers(header).url(url)
    }

    /**
     * Flattens one level of a payload into string pairs; nested objects become their JSON text
     * through optString.
     */
    private fun parseToQueryParams(data: Any?): Map<String, String> {
        val map = mutableMapOf<String, String>()
        if (data is Map<*, *>) {
            data.forEach {
                if (it.key != null) {
                    // Entries with null keys are dropped, and a null value becomes the text "null"
                    // through string interpolation.
                    map[it.key.toString()] = "${data[it.key]}"
                }
            }
        } else if (data is String) {
            //只支持JSONString格式
            val jsonObject = ConverterRegistry.getInstance().getConverter(JSONObject::class.java)?.convert(data)
            // The string must be a JSON object; if no JSONObject converter is registered or it
            // returns null, the map stays empty.
            jsonObject?.keys()?.forEach {
                map[it] = jsonObject.optString(it)
            }
        } else {
            // Non-map objects, including null, are serialized and then reparsed as JSON to reach
            // their fields.
            val bodyString = ConverterRegistry.getInstance().getObjectToStringConverter<Any?, String>()?.convert(data) ?: data?.toString()
            val jsonObject = ConverterRegistry.getInstance().getConverter(JSONObject::class.java)?.convert(bodyString)
            jsonObject?.keys()?.forEach {
                if (it != null) {
                    map[it] = jsonObject.optString(it)
                }
            }
        }
        return map
    }

    /**
     * Encodes keys and values as UTF-8 form text, e.g. {"a b":"x&y"} gives a+b=x%26y.
     */
    private fun toUrlencoded(params: Map<String, String>): String =
        params.entries.joinToString("&") {
            "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode(it.value, "UTF-8")}"
        }

    /**
     * Asynchronous; the tag set here is attached to the built request.
     */
    override fun enqueue(method: String, url: String, header: Map<String, String>?, data: Any?, tag: Any?, iEnqueueCallback: EnqueueCallback) {
        val build = builderRequest(method, url, header, data)

        if (build != null) {
            build.tag(tag).build()?.enqueue(RequestCallback2(iEnqueueCallback))
        } else {
            iEnqueueCallback.onFailure(DGBridgeCode.FUNCTION_NOT_EXISTS.errCode, "不支持 $method 请求")
        }
    }

    /**
     * Blocking call; any exception while building or executing is returned as INNER_ERROR with the
     * exception message instead of being thrown.
     */
    override fun execute(method: String, url: String, header: Map<String, String>?, data: Any?): BridgeRequestResp {
        val response: Response?
        response = try {
            val requestBuilder = builderRequest(method, url, header, data)
            if (requestBuilder != null) {
                requestBuilder.build()?.execute()
            } else return BridgeRequestResp("不支持 $method 请求", DGBridgeCode.FUNCTION_NOT_EXISTS.errCode)
        } catch (e: Exception) {
            e.printStackTrace()
            return BridgeRequestResp(e.message, DGBridgeCode.INNER_ERROR.errCode)
        }
        if (response == null) {
            return BridgeRequestResp(DGBridgeCode.INNER_ERROR.errMsg, DGBridgeCode.INNER_ERROR.errCode)
        }
        //获取headerMap
        val responseHeaders = mutableMapOf<String, String?>()
        val headers = response.headers
        // Headers.get returns the last value, so repeated headers collapse to one entry.
        for (name in headers.names()) {
            responseHeaders[name] = headers[name]
        }
        var responseBody: ResponseBody? = null
        return try {
            responseBody = response.body
            // Non-2xx responses keep their status code and headers but get a null body string.
            val responseString = if (response.isSuccessful && responseBody != null) (responseBody.string()) else null
            BridgeRequestResp(responseString, response.code, responseHeaders)
        } catch (e: Exception) {
            e.printStackTrace()
            BridgeRequestResp(e.message, response.code, responseHeaders)
        } finally {
            // The body is always closed, even after a read failure, and close errors are ignored.
            try {
                responseBody?.close()
            } catch (e: Exception) {

            }
        }
    }

    override fun uploadFile(
        url: String,
        header: Map<String, String>?,
        data: Map<String, Any>?,
        fileUploadList: MutableList<FileUploadBean>,
        fileUploadCallBack: UploadCallback
    ) {
        // Extra form fields are flattened the same way as request payloads, then each file is
        // added as a multipart part.
        val requestBuilder = NetworkClient.createPost()
        requestBuilder.url(url)
            .headers(header).params(parseToQueryParams(data))
        // A part without a name is named by its position, e.g. the second file becomes "file1"; a
        // missing file name falls back to the File's own name.
        fileUploadList.forEachIndexed { index, fileUploadBean ->
            requestBuilder.addFile(
                fileUploadBean.name ?: "file$index",
                fileUploadBean.fileName ?: (fileUploadBean.file?.name),
                fileUploadBean.file,
                fileUploadBean.mimeType
            )
        }
        requestBuilder.build().enqueue(RequestCallback2(fileUploadCallBack))

    }

    /**
     * Query params are flattened like GET payloads; the file is saved under fileDirPath by
     * FileDownloadCallback.
     */
    override fun downloadFile(url: String, header: Map<String, String>?, params: Map<String, Any>?, fileDirPath: String, fileDownloadCallback: DownloadCallback) {
        NetworkClient.get()
            .url(url)
            .headers(header)
            .params(parseToQueryParams(params))
            .build()
            .enqueue(FileDownloadCallback(fileDirPath, fileDownloadCallback))
    }

    /**
     * Shared by enqueue and uploadFile, since UploadCallback is handled as an EnqueueCallback
     * here.
     */
    class RequestCallback2(val callback: EnqueueCallback) : BaseRequestCallback<BridgeRequestResp>() {


        override fun onSuccess(resp: BridgeRequestResp?, id: Int) {
            callback.onSuccess(resp)
        }

        /**
         * Unlike execute, the body is read whatever the status code, so error payloads reach the
         * caller.
         */
        override fun parseResponse(response: Response, id: Int): BridgeRequestResp {
            //获取headerMap
            val responseHeaders = mutableMapOf<String, String?>()
            val headers = response.headers
            for (name in headers.names()) {
                responseHeaders[name] = headers[name]
            }
            //添加请求中的X-Request-ID到响应header中
            response.request.headers["X-Request-ID"]?.let {
                // The request's X-Request-ID is copied into the response headers, replacing any
                // value the server sent under that exact name.
                responseHeaders["X-Request-ID"] = it
            }
            val responseBody: ResponseBody?
            try {
                responseBody = response.body
            } catch (e: Exception) {
                e.printStackTrace()
                return BridgeRequestResp(e.message, response.code, responseHeaders)
            }
            return try {
                val responseString = responseBody?.string()
                BridgeRequestResp(responseString, response.code, responseHeaders)
            } catch (e: Exception) {
                e.printStackTrace()
                BridgeRequestResp(e.message, response.code, responseHeaders)
            } finally {
                try {
                    responseBody?.close()
                } catch (e: Exception) {
                }
            }
        }

        override fun onProgress(progress: Float, total: Long, id: Int) {
            super.onProgress(progress, total, id)
            // Progress is forwarded only when the callback is an upload callback; plain enqueue
            // callbacks get none.
            if (callback is UploadCallback) {
                callback.onProgress(progress, total)
            }
        }

        override fun onFailure(call: Call, response: Response?, e: DGException, id: Int) {
            // When a response exists, the failure is turned into a success carrying the parsed
            // status and body, so only transport errors reach onFailure.
            if (response != null) {
                //有响应时将解析后的响应通过onSuccess返回
                callback.onSuccess(parseResponse(response, id))
                return
            }
            //如果返回给H5的异常中没有返回响应头，且当前请求里有requestId，则将requestId返回给H5
            val requestId = call.request().headers["X-Request-ID"]
            // The error extra has the shape {"header": {"X-Request-ID": id}}, or is null when the
            // request had no such header.
            val headerMap = requestId?.let { id ->
                mapOf("header" to mapOf("X-Request-ID" to id))
            }
            callback.onFailure(e.code, e.message, headerMap)
        }
    }
}

/*
 * Stores three JavaScript sources as Kotlin string constants for injection into a web page, plus
 * Kotlin getters that return them. The runtime script defines window.dgRuntime, which turns each
 * message into JSON text and hands it to window.android. The bridge script builds window.dgBridge
 * on top of dgRuntime. dgBridge tags outgoing calls with callback keys, keeps event registries,
 * and exposes __callback and __fire for replies and events coming back into the page. The third
 * script builds window.JSBridge, a page-facing API whose methods go through dgBridge.invoke or
 * invokeSync and split replies into success or fail by res. Each later script looks up the earlier
 * globals only when a call is made.
 */
package com.ixdario.fido.client.core

object JsScripts {

    /**
     * Defines window.dgRuntime only when it is absent, so a repeat injection keeps the first
     * object. Each method turns its argument into one JSON string before calling window.android.
     * invoke goes to bridgeInvoke, while subscribeEvent and nativeEvent go to methods of the same
     * name, so the host receives text rather than a live object. For example,
     * dgRuntime.invoke({action:'getNetworkType', param:{}, callbackKey:'cbk_0f3a9c21-1'}) sends
     * {"action":"getNetworkType","param":{},"callbackKey":"cbk_0f3a9c21-1"}. JSON.stringify drops
     * properties holding undefined or functions, so callbacks never cross into the string.
     */
    @JvmField
    val RUNTIME_SCRIPT = "window.dgRuntime = window.dgRuntime || function() {\n" +
            "    console.log('dgRuntime init......');\n" +
            "    return {\n" +
            "        invoke: function(data) {\n" +
            "            window.android.bridgeInvoke(JSON.stringify(data));\n" +
            "        },\n" +
            "        subscribeEvent: function(data) {\n" +
            "            window.android.subscribeEvent(JSON.stringify(data));\n" +
            "        },\n" +
            "        nativeEvent: function(data) {\n" +
            "            window.android.nativeEvent(JSON.stringify(data));\n" +
            "        }\n" +
            "    }\n" +
            "}();"

    /**
     * Builds window.dgBridge only once, because init returns at once if it exists, so re-injection
     * keeps callback pools and event lists. If invoke's second argument is a function, it is taken
     * as the callback and param is dropped. Any callback is stored under 'cbk_' plus two random
     * four-hex-digit groups, a dash and a counter, e.g. cbk_0f3a9c21-1; __callback runs it once
     * and deletes it. invokeSync sends 'dgBridgeCall' + action with JSON {param} through
     * window.prompt and parses the reply, using {} when the reply is empty. __fire runs every reqs
     * handler whose key starts with the action name; only if none ran does it try native, then
     * subscribed, events by id.
     */
    @JvmField
    val BRIDGE_SCRIPT = "! function() {\n" +
            "    var init = function() {\n" +
            "        if (window.dgBridge) return;\n" +
            "        window.dgBridge = function() {\n" +
            "            console.log('dgBridge init......');\n" +
            "            const _MSGHANDLER_PREFFIX_ = 'dgBridgeCall';\n" +
            "            var loaded = false;\n" +
            "            var callbackPool = {};\n" +
            "            var ack_no = 1;\n" +
            "            var reqs = {};\n" +
            "            var eventIdCount = 1;\n" +
            "            var nativeEventList = {};\n" +
            "            var subscribeEventList = {};\n" +
            "\n" +
            "            var isEmpty = function (obj){\n" +
            "                if(typeof obj == \"undefined\" || obj == null || obj === \"\"){\n" +
            "                    return true;\n" +
            "                }else{\n" +
            "                    return false;\n" +
            "                }\n" +
            "            };\n" +
            "\n" +
            "            var S4 = function() {\n" +
            "                return (((1+Math.random())*0x10000)|0).toString(16).substring(1);\n" +
            "            };\n" +
            "\n" +
            "            var guid = function() {\n" +
            "                return S4()+S4()+'-';\n" +
            "            };\n" +
            "\n" +
            "            var createEventObj = function(eventName, _param, _callback, once) {\n" +
            "                if (isEmpty(eventName)) { return; };\n" +
            "                var func = null;\n" +
            "                var eventObj = {\n" +
            "                    id: 'e_' + guid() + eventIdCount++,\n" +
            "                    name: eventName,\n" +
            "                    once: once,\n" +
            "                };\n" +
            "                if (typeof _param == \"function\") {\n" +
            "                    eventObj.callback = _param;\n" +
            "                } else {\n" +
            "                    if (_param) {\n" +
            "                        eventObj.param = _param;\n" +
            "                    }\n" +
            "                    if (typeof _callback == \"function\") {\n" +
            "                        eventObj.callback = _callback;\n" +
            "                    }\n" +
            "                }\n" +
            "                if (typeof eventObj.callback != \"function\") { return; };\n" +
            "                return eventObj;\n" +
            "            };\n" +
            "\n" +
            "            var removeEvent = function(event, _callback, eventList) {\n" +
            "                /* event 可以是 eventId 或 eventName */\n" +
            "                var postdata = {\n" +
            "                    'action': 'off',\n" +
            "                };\n" +
            "                var eventId = event + \"\";\n" +
            "                var eventObj = eventList[eventId];\n" +
            "                if (eventObj) {\n" +
            "                    postdata.id = eventId;\n" +
            "                    delete eventList[eventId];\n" +
            "                } else {\n" +
            "                    postdata.name = eventId;\n" +
            "                    var keys = Object.keys(eventList);\n" +
            "                    keys.forEach(function (key, index) {\n" +
            "                        if (eventList[key].name === eventId) {\n" +
            "                            delete eventList[key];\n" +
            "                        }\n" +
            "                    });\n" +
            "                }\n" +
            "                if (typeof _callback == \"function\") {\n" +
            "                    _callback(postdata);\n" +
            "                }\n" +
            "                return postdata;\n" +
            "            };\n" +
            "\n" +
            "            return {\n" +
            "                version: \"1.1.0\",\n" +
            "                info: { supportFunctions: [] },\n" +
            "                init: function() {\n" +
            "                    if (loaded) return;\n" +
            "                    console.log('dgBridge Ready.....');\n" +
            "                    var dgBridgeReadyEvent = new Event(\"dgBridgeReady\");\n" +
            "                    document.dispatchEvent(dgBridgeReadyEvent);\n" +
            "                    loaded = true;\n" +
            "                },\n" +
            "                invokeSync: function(_action, _data) {\n" +
            "                    /* 同步方式，dgBridge.invokeSync('getDataWithParamCallback',{\"a\":\"wl\"}) */\n" +
            "                    var param = {\n" +
            "                        param: _data === undefined ? null : _data\n" +
            "                    };\n" +
            "                    param = JSON.stringify(param);\n" +
            "                    var ret = window.prompt(_MSGHANDLER_PREFFIX_ + _action, param);\n" +
            "                    return JSON.parse(ret || '{}');\n" +
            "                },\n" +
            "                invoke: function(_action, _data, _callback) {\n" +
            "                    /* 默认是异步方式，\n" +
            "                       带参数    dgBridge.invoke('getDataWithParamCallback', {\"a\":\"wl\"}, function(response){});\n" +
            "                       不带参数  dgBridge.invoke('getDataWithParamCallback', function(response){});\n" +
            "                     */\n" +
            "                    var fullParam = {\n" +
            "                        action: _action,\n" +
            "                        param: _data\n" +
            "                    };\n" +
            "                    var func = null;\n" +
            "                    if (typeof _data == \"function\") {\n" +
            "                        func = _data;\n" +
            "                        delete fullParam.param;\n" +
            "                    } else if (typeof _callback == \"function\") {\n" +
            "                        func = _callback;\n" +
            "                    }\n" +
            "                    if (func) { /* 如果有回调函数。 */\n" +
            "                        var rndKey = 'cbk_' + guid() + ack_no++;\n" +
            "                        fullParam.callbackKey = rndKey;\n" +
            "                        callbackPool[rndKey] = func;\n" +
            "                    }\n" +
            "                    window.dgRuntime.invoke(fullParam);\n" +
            "                },\n" +
            "                nativeEvent: {\n" +
            "                    on: function(eventName, _param, _callback) {\n" +
            "                        var eventObj = createEventObj(eventName, _param, _callback);\n" +
            "                        if(typeof eventObj == \"undefined\" || eventObj == null || eventObj === \"\"){return;}\n" +
            "                        nativeEventList[eventObj.id] = eventObj;\n" +
            "                        window.dgRuntime.nativeEvent({\n" +
            "                            'action': 'on',\n" +
            "                            'id': eventObj.id,\n" +
            "                            'name': eventObj.name,\n" +
            "                            'param': eventObj.param,\n" +
            "                        });\n" +
            "                        return eventObj.id;\n" +
            "                    },\n" +
            "                    once: function(eventName, _param, _callback) {\n" +
            "                        var eventObj = createEventObj(eventName, _param, _callback, '1');\n" +
            "                        if(typeof eventObj == \"undefined\" || eventObj == null || eventObj === \"\"){return;}\n" +
            "                        nativeEventList[eventObj.id] = eventObj;\n" +
            "                        window.dgRuntime.nativeEvent({\n" +
            "                            'action': 'on',\n" +
            "                            'id': eventObj.id,\n" +
            "                            'name': eventObj.name,\n" +
            "                            'param': eventObj.param,\n" +
            "                            'once': eventObj.once,\n" +
            "                        });\n" +
            "                        return eventObj.id;\n" +
            "                    },\n" +
            "                    off: function(event, _callback) {\n" +
            "                        var postdata = removeEvent(event, _callback, nativeEventList);\n" +
            "                        window.dgRuntime.nativeEvent(postdata);\n" +
            "                    },\n" +
            "                },\n" +
            "                subscribeEvent: {\n" +
            "                    on: function(eventName, _param, _callback) {\n" +
            "                        var eventObj = createEventObj(eventName, _param, _callback);\n" +
            "                        if(typeof eventObj == \"undefined\" || eventObj == null || eventObj === \"\"){return;}\n" +
            "                        subscribeEventList[eventObj.id] = eventObj;\n" +
            "                        window.dgRuntime.subscribeEvent({\n" +
            "                            'action': 'on',\n" +
            "                            'id': eventObj.id,\n" +
            "                            'name': eventObj.name,\n" +
            "                            'param': eventObj.param,\n" +
            "                        });\n" +
            "                        return eventObj.id;\n" +
            "                    },\n" +
            "                    once: function(eventName, _param, _callback) {\n" +
            "                        var eventObj = createEventObj(eventName, _param, _callback, '1');\n" +
            "                        if(typeof eventObj == \"undefined\" || eventObj == null || eventObj === \"\"){return;}\n" +
            "                        subscribeEventList[eventObj.id] = eventObj;\n" +
            "                        window.dgRuntime.subscribeEvent({\n" +
            "                            'action': 'on',\n" +
            "                            'id': eventObj.id,\n" +
            "                            'name': eventObj.name,\n" +
            "                            'param': eventObj.param,\n" +
            "                            'once': eventObj.once,\n" +
            "                        });\n" +
            "                        return eventObj.id;\n" +
            "                    },\n" +
            "                    off: function(event, _callback) {\n" +
            "                        var postdata = removeEvent(event, _callback, subscribeEventList);\n" +
            "                        window.dgRuntime.subscribeEvent(postdata);\n" +
            "                    },\n" +
            "                    trigger: function(eventName, _postdata) {\n" +
            "                        if (isEmpty(eventName)) { return; };\n" +
            "                        window.dgRuntime.subscribeEvent({\n" +
            "                            'action': 'trigger',\n" +
            "                            'name': eventName,\n" +
            "                            'post': _postdata,\n" +
            "                        });\n" +
            "                    },\n" +
            "                },\n" +
            "                on: function(_action, _callback) {\n" +
            "                    reqs[_action + \"\"] = _callback;\n" +
            "                },\n" +
            "                off: function(_action) {\n" +
            "                    var eventId = _action + \"\";\n" +
            "                    if (!(typeof eventId === 'string' || eventId instanceof String)) { return; }\n" +
            "                    if (reqs.hasOwnProperty(eventId)) {\n" +
            "                        delete reqs[eventId];\n" +
            "                    }\n" +
            "                },\n" +
            "                __fire: function(_action, _data) {\n" +
            "                    var eventId = _action + \"\";\n" +
            "                    var isN2JS = false;\n" +
            "                    /* var n2jsPrefix = \"N2JS_MULTI_\" + eventId; */\n" +
            "                    var n2jsPrefix = eventId;\n" +
            "                    for (var key in reqs) {\n" +
            "                        if (!reqs.hasOwnProperty(key)) { continue; }\n" +
            "                        if (!(typeof key === 'string' || key instanceof String)) { continue; }\n" +
            "                        if (!key.startsWith(n2jsPrefix)) { continue; }\n" +
            "                        var func = reqs[key];\n" +
            "                        if (typeof func == 'function') {\n" +
            "                            isN2JS = true;\n" +
            "                            var respCallback = null;\n" +
            "                            var callBackId = _data['cbk'];\n" +
            "                            if (typeof callBackId != \"undefined\") {\n" +
            "                                respCallback = function(data) {\n" +
            "                                    var fullParam = {\n" +
            "                                        action: callBackId,\n" +
            "                                        param: data\n" +
            "                                    };\n" +
            "                                    window.dgRuntime.invoke(fullParam);\n" +
            "                                };\n" +
            "                            }\n" +
            "                            if (!respCallback) {\n" +
            "                                respCallback = function(data) {};\n" +
            "                            }\n" +
            "                            func(_data, respCallback);\n" +
            "                        }\n" +
            "                    }\n" +
            "                    if (isN2JS) {\n" +
            "                        return;\n" +
            "                    }\n" +
            "                    var eventObj = nativeEventList[eventId];\n" +
            "                    if (eventObj) {\n" +
            "                        if (eventObj.once === '1') {\n" +
            "                            delete nativeEventList[eventId];\n" +
            "                        }\n" +
            "                        eventObj.callback({\n" +
            "                            'id': eventObj.id,\n" +
            "                            'name': eventObj.name,\n" +
            "                            'once': eventObj.once,\n" +
            "                            'eventParam': eventObj.param,\n" +
            "                            'eventData': _data['eventData'],\n" +
            "                            'extraData': _data['eventData'],\n" +
            "                        });\n" +
            "                        return;\n" +
            "                    }\n" +
            "                    var eventObj = subscribeEventList[eventId];\n" +
            "                    if (eventObj) {\n" +
            "                        if (eventObj.once === '1') {\n" +
            "                            delete subscribeEventList[eventId];\n" +
            "                        }\n" +
            "                        eventObj.callback({\n" +
            "                            'id': eventObj.id,\n" +
            "                            'name': eventObj.name,\n" +
            "                            'once': eventObj.once,\n" +
            "                            'eventParam': eventObj.param,\n" +
            "                            'eventData': _data['eventData'],\n" +
            "                            'extraData': _data['eventData'],\n" +
            "                        });\n" +
            "                        return;\n" +
            "                    }\n" +
            "                },\n" +
            "                __callback: function(_callbackKey, _param) {\n" +
            "                    var func = callbackPool[_callbackKey];\n" +
            "                    if (typeof func == 'function') {\n" +
            "                        func(_param);\n" +
            "                        /* 释放,只用一次 */\n" +
            "                        delete callbackPool[_callbackKey];\n" +
            "                    }\n" +
            "                },\n" +
            "            };\n" +
            "        }();\n" +
            "        if (document.readyState === 'complete') {\n" +
            "            window.dgBridge.init();\n" +
            "        } else if (document.addEventListener) {\n" +
            "            /* Use the handy event callback */\n" +
            "            document.addEventListener( \"DOMContentLoaded\", window.dgBridge.init);\n" +
            "            /* A fallback to window.onload, that will always work */\n" +
            "            window.addEventListener( \"load\", window.dgBridge.init);\n" +
            "        }\n" +
            "    };\n" +
            "    init();\n" +
            "}(window);"

    /**
     * Replaces any existing window.JSBridge whose version compares below '3.17.5'. It first copies
     * that object's isReady flag and pending callbacks, so queued ready() calls survive.
     * dgVersionCompare splits on dots, pads the shorter list with '0' and compares numbers, so
     * '3.17.4' against '3.17.5' gives -1; a letter suffix becomes a decimal, '1b' turning into
     * 1.98. ready() runs a callback at once or queues it until dgBridgeReady. Most methods go
     * through jsbInvokeCall. There, res '1' calls success(data), and res '0' calls fail(data)
     * after renaming data.msg to errMsg when errMsg is absent. Any other res calls neither.
     */
    @JvmField
    val JSBRIDGE_SCRIPT = "function dgVersionCompare(v1, v2, options) {\n" +
            "  var lexicographical = (options && options.lexicographical) || false,\n" +
            "      zeroExtend = (options && options.zeroExtend) || true,\n" +
            "      v1parts = (v1 || '0').split('.'), v2parts = (v2 || '0').split('.');\n" +
            "  function isValidPart(x) {\n" +
            "    return (lexicographical ? /^\\d+[A-Za-zαß]*$/ : /^\\d+[A-Za-zαß]?$/)\n" +
            "        .test(x)\n" +
            "  }\n" +
            "  if (!v1parts.every(isValidPart) || !v2parts.every(isValidPart)) {\n" +
            "    return NaN\n" +
            "  }\n" +
            "  if (zeroExtend) {\n" +
            "    while (v1parts.length < v2parts.length) {\n" +
            "      v1parts.push('0')\n" +
            "    }\n" +
            "    while (v2parts.length < v1parts.length) {\n" +
            "      v2parts.push('0')\n" +
            "    }\n" +
            "  }\n" +
            "  if (!lexicographical) {\n" +
            "    v1parts = v1parts.map(function(x) {\n" +
            "      var match = (/[A-Za-zαß]/).exec(x);\n" +
            "      return Number(\n" +
            "          match ? x.replace(match[0], '.' + x.charCodeAt(match.index)) : x)\n" +
            "    });\n" +
            "    v2parts = v2parts.map(function(x) {\n" +
            "      var match = (/[A-Za-zαß]/).exec(x);\n" +
            "      return Number(\n" +
            "          match ? x.replace(match[0], '.' + x.charCodeAt(match.index)) : x)\n" +
            "    })\n" +
            "  }\n" +
            "  for (var i = 0; i < v1parts.length; ++i) {\n" +
            "    if (v2parts.length == i) {\n" +
            "      return 1\n" +
            "    }\n" +
            "    if (v1parts[i] == v2parts[i]) {\n" +
            "      continue\n" +
            "    } else {\n" +
            "      if (v1parts[i] > v2parts[i]) {\n" +
            "        return 1\n" +
            "      } else {\n" +
            "        return -1\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "  if (v1parts.length != v2parts.length) {\n" +
            "    return -1\n" +
            "  }\n" +
            "  return 0\n" +
            "};\n" +
            "\n" +
            "var isReady = false;\n" +
            "var pendingCallbacks = [];\n" +
            "if (window.JSBridge &&\n" +
            "    dgVersionCompare(window.JSBridge.version, '3.17.5') == -1) {\n" +
            "  console.log('window.JSBridge changed');\n" +
            "  if (typeof window.JSBridge.isReady == 'function') {\n" +
            "    isReady = window.JSBridge.isReady();\n" +
            "  }\n" +
            "  if (typeof window.JSBridge.pendingCallbacks == 'function') {\n" +
            "    pendingCallbacks = window.JSBridge.pendingCallbacks();\n" +
            "  }\n" +
            "  window.JSBridge = null;\n" +
            "}\n" +
            "\n" +
            "window.JSBridge = window.JSBridge || function(isReady, pendingCallbacks) {\n" +
            "  var version = '3.17.5';\n" +
            "  var isReady = isReady;\n" +
            "  var pendingCallbacks = pendingCallbacks;\n" +
            "  document.addEventListener &&\n" +
            "      document.addEventListener('dgBridgeReady', function() {\n" +
            "        for (var i = 0; i < pendingCallbacks.length; i++) {\n" +
            "          if (typeof pendingCallbacks[i] == 'function') {\n" +
            "            pendingCallbacks[i]();\n" +
            "          }\n" +
            "          /* 内存回收 */\n" +
            "          delete pendingCallbacks[i];\n" +
            "        }\n" +
            "\n" +
            "        console.log('JSBridge isReady');\n" +
            "        /* iOS 部分手机会出现 ready 事件触发时，App还未获得 */\n" +
            "        setTimeout(function () {\n" +
            "          JSBridge.checkWakeup();\n" +
            "        }, 0.5);\n" +
            "\n" +
            "        pendingCallbacks = [];\n" +
            "        isReady = true;\n" +
            "      }, false);\n" +
            "\n" +
            "  var checkNested = function(obj) {\n" +
            "    var args = Array.prototype.slice.call(arguments, 1);\n" +
            "    for (var i = 0; i < args.length; i++) {\n" +
            "      if (!obj || !obj.hasOwnProperty(args[i])) {\n" +
            "        return false;\n" +
            "      }\n" +
            "      obj = obj[args[i]];\n" +
            "    }\n" +
            "    return true;\n" +
            "  };\n" +
            "\n" +
            "  var jsbInvokeCall = function(methodName, param, event) {\n" +
            "    window.dgBridge &&\n" +
            "        window.dgBridge.invoke(methodName, param, function(response) {\n" +
            "          response = response || {};\n" +
            "          if (response.res === '1') {\n" +
            "            if (typeof event.success == 'function') {\n" +
            "              event.success(response.data);\n" +
            "            }\n" +
            "            return;\n" +
            "          }\n" +
            "          if (response.res === '0') {\n" +
            "            if (typeof event.fail == 'function') {\n" +
            "              if (checkNested(response, 'data', 'msg') &&\n" +
            "                  !checkNested(response, 'data', 'errMsg')) {\n" +
            "                response.data.errMsg = response.data.msg;\n" +
            "                delete response.data.msg;\n" +
            "              }\n" +
            "              event.fail(response.data);\n" +
            "            }\n" +
            "            return;\n" +
            "          }\n" +
            "        });\n" +
            "  };\n" +
            "\n" +
            "  var jsbInvokeSyncCall = function(methodName, param, event) {\n" +
            "    if (!window.dgBridge) {\n" +
            "      return;\n" +
            "    }\n" +
            "    var response = window.dgBridge.invokeSync(methodName, param);\n" +
            "    if (response.res === '1') {\n" +
            "      if (typeof event.success == 'function') {\n" +
            "        event.success(response.data);\n" +
            "      }\n" +
            "      return response;\n" +
            "    }\n" +
            "    if (response.res === '0') {\n" +
            "      if (typeof event.fail == 'function') {\n" +
            "        if (checkNested(response, 'data', 'msg') &&\n" +
            "            !checkNested(response, 'data', 'errMsg')) {\n" +
            "          response.data.errMsg = response.data.msg;\n" +
            "          delete response.data.msg;\n" +
            "        }\n" +
            "        event.fail(response.data);\n" +
            "      }\n" +
            "      return response;\n" +
            "    }\n" +
            "    return;\n" +
            "  };\n" +
            "\n" +
            "  var yssJsbInvokeCall = function(methodName, data) {\n" +
            "    data = data || {};\n" +
            "    var param = Object.assign({}, data);\n" +
            "    delete param.success;\n" +
            "    delete param.fail;\n" +
            "    jsbInvokeCall(methodName, param, data);\n" +
            "  };\n" +
            "  var S4 = function() {\n" +
            "    return (((1 + Math.random()) * 0x10000) | 0).toString(16).substring(1);\n" +
            "  };\n" +
            "\n" +
            "  var guid = function() {\n" +
            "    return S4() + S4() + '';\n" +
            "  };\n" +
            "\n" +
            "  return {\n" +
            "    version: version,\n" +
            "        isReady:\n" +
            "            function() {\n" +
            "              return isReady;\n" +
            "            },\n" +
            "        pendingCallbacks:\n" +
            "            function() {\n" +
            "              return pendingCallbacks;\n" +
            "            },\n" +
            "        ready:\n" +
            "            function(callback) {\n" +
            "              ('function' == typeof callback) &&\n" +
            "                  (isReady ? callback() : pendingCallbacks.push(callback))\n" +
            "            },\n" +
            "        checkJsApi:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              if (!window.dgBridge) {\n" +
            "                if (typeof data.fail == 'function') {\n" +
            "                  data.fail(\n" +
            "                      {errCode: 10004, errMsg: 'window.dgBridge undefined'});\n" +
            "                }\n" +
            "                return;\n" +
            "              }\n" +
            "              if (typeof data.success != 'function') {\n" +
            "                return;\n" +
            "              }\n" +
            "              var jsApiRenameMethods = {\n" +
            "                onResume: 'onPageResume',\n" +
            "                onPause: 'onPagePause',\n" +
            "                dengluYSS: 'login',\n" +
            "                yonghuxinxiYSS: 'getUserInfo',\n" +
            "                dengchuYSS: 'logout'\n" +
            "              };\n" +
            "              var jsApiList = data.jsApiList;\n" +
            "              if (!Array.isArray(window.dgBridge.info.supportFunctions) ||\n" +
            "                  window.dgBridge.info.supportFunctions.length == 0) {\n" +
            "                /* supportFunctions 未注入完成，走壳验证 */\n" +
            "                jsbInvokeCall(\n" +
            "                    'checkJsApi', {\n" +
            "                      renameAPIKeys: jsApiRenameMethods,\n" +
            "                      jsApiList: jsApiList,\n" +
            "                    },\n" +
            "                    data);\n" +
            "                return;\n" +
            "              }\n" +
            "              var checkResult = {};\n" +
            "              if (typeof jsApiList == 'string') {\n" +
            "                checkResult[jsApiList] =\n" +
            "                    window.dgBridge.info.supportFunctions.includes(\n" +
            "                        jsApiRenameMethods[jsApiList] || jsApiList);\n" +
            "              } else if (Array.isArray(jsApiList)) {\n" +
            "                jsApiList.forEach(function(key) {\n" +
            "                  checkResult[key] =\n" +
            "                      window.dgBridge.info.supportFunctions.includes(\n" +
            "                          jsApiRenameMethods[key] || key);\n" +
            "                });\n" +
            "              }\n" +
            "              data.success({checkResult});\n" +
            "            },\n" +
            "        eventBus: {\n" +
            "          on:\n" +
            "              function(eventName, param, callback) {\n" +
            "                return window.dgBridge.subscribeEvent.on(\n" +
            "                    eventName, param, callback);\n" +
            "              },\n" +
            "          one:\n" +
            "              function(eventName, param, callback) {\n" +
            "                return window.dgBridge.subscribeEvent.once(\n" +
            "                    eventName, param, callback);\n" +
            "              },\n" +
            "          off:\n" +
            "              function(event, callback) {\n" +
            "                window.dgBridge.subscribeEvent.off(event, callback);\n" +
            "              },\n" +
            "          trigger:\n" +
            "              function(eventName, postdata) {\n" +
            "                window.dgBridge.subscribeEvent.trigger(eventName, postdata);\n" +
            "              }\n" +
            "        },\n" +
            "        scanCode:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'scanCode', {\n" +
            "                    onlyFromCamera: data.onlyFromCamera ? true : false,\n" +
            "                    scanType: data.scanType || ['qrCode', 'barCode']\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        setSessionGlobalData:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              if (data.sync) {\n" +
            "                jsbInvokeSyncCall(\n" +
            "                    'setSessionGlobalData', {\n" +
            "                      key: data.key,\n" +
            "                      data: data.data,\n" +
            "                      public: data.public,\n" +
            "                      scope: data.scope || []\n" +
            "                    },\n" +
            "                    data);\n" +
            "                return;\n" +
            "              }\n" +
            "              jsbInvokeCall(\n" +
            "                  'setSessionGlobalData', {\n" +
            "                    key: data.key,\n" +
            "                    data: data.data,\n" +
            "                    public: data.public,\n" +
            "                    scope: data.scope || []\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        getSessionGlobalData:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              if (data.sync) {\n" +
            "                jsbInvokeSyncCall(\n" +
            "                    'getSessionGlobalData', {\n" +
            "                      key: data.key,\n" +
            "                      public: data.public,\n" +
            "                      source: data.source,\n" +
            "                    },\n" +
            "                    data);\n" +
            "                return;\n" +
            "              }\n" +
            "              jsbInvokeCall(\n" +
            "                  'getSessionGlobalData', {\n" +
            "                    key: data.key,\n" +
            "                    public: data.public,\n" +
            "                    source: data.source,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        setLocalGlobalData:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              if (data.sync) {\n" +
            "                jsbInvokeSyncCall(\n" +
            "                    'setLocalGlobalData', {\n" +
            "                      key: data.key,\n" +
            "                      data: data.data,\n" +
            "                      uid: data.uid,\n" +
            "                      public: data.public,\n" +
            "                      scope: data.scope || []\n" +
            "                    },\n" +
            "                    data);\n" +
            "                return;\n" +
            "              }\n" +
            "              jsbInvokeCall(\n" +
            "                  'setLocalGlobalData', {\n" +
            "                    key: data.key,\n" +
            "                    data: data.data,\n" +
            "                    uid: data.uid,\n" +
            "                    public: data.public,\n" +
            "                    scope: data.scope || []\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        getLocalGlobalData:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              if (data.sync) {\n" +
            "                jsbInvokeSyncCall(\n" +
            "                    'getLocalGlobalData', {\n" +
            "                      key: data.key,\n" +
            "                      uid: data.uid,\n" +
            "                      public: data.public,\n" +
            "                      source: data.source,\n" +
            "                    },\n" +
            "                    data);\n" +
            "                return;\n" +
            "              }\n" +
            "              jsbInvokeCall(\n" +
            "                  'getLocalGlobalData', {\n" +
            "                    key: data.key,\n" +
            "                    uid: data.uid,\n" +
            "                    public: data.public,\n" +
            "                    source: data.source,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        makePhoneCall:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'makePhoneCall', {phoneNumber: data.phoneNumber || ''}, data);\n" +
            "            },\n" +
            "        setClipboardData:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('setClipboardData', {data: data.data || ''}, data);\n" +
            "            },\n" +
            "        getClipboardData:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('getClipboardData', {}, data);\n" +
            "            },\n" +
            "        getSystemInfo:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'getSystemInfo', {\n" +
            "                    jsVersion: version,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        openMarket:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('openMarket', param, data);\n" +
            "            },\n" +
            "        getInstallState:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'getInstallState', {\n" +
            "                    scheme: data.scheme || '',\n" +
            "                    packageName: data.packageName || '',\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        getNetworkType:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('getNetworkType', {}, data);\n" +
            "            },\n" +
            "        openSettingsPage:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('openSettingsPage', {}, data);\n" +
            "            },\n" +
            "        openWindow:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'openWindow', {\n" +
            "                    url: data.url || '',\n" +
            "                    type: data.type || 0,\n" +
            "                    closeBounce: data.closeBounce || false,\n" +
            "                    supportedScreenOrientation: data.supportedScreenOrientation,\n" +
            "                    firstShowOrientation: data.firstShowOrientation,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        getCurrentWindows:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('getCurrentWindows', {}, data);\n" +
            "            },\n" +
            "        closeWindow:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'closeWindow',\n" +
            "                  {level: data.level || 1, ignoreTop: data.ignoreTop}, data);\n" +
            "            },\n" +
            "        setNavigationBarTitle:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'setNavigationBarTitle', {\n" +
            "                    title: data.title || '',\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        setNavigationBarColor:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'setNavigationBarColor', {\n" +
            "                    frontColor: data.frontColor || '',\n" +
            "                    backgroundColor: data.backgroundColor || '',\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        setOptionMenu:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'setOptionMenu', {menus: data.menus, hideMore: data.hideMore},\n" +
            "                  data);\n" +
            "            },\n" +
            "        showOptionMenu:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('showOptionMenu', {}, data);\n" +
            "            },\n" +
            "        hideOptionMenu:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('hideOptionMenu', {}, data);\n" +
            "            },\n" +
            "        onOptionMenu:\n" +
            "            function(callback) {\n" +
            "              return window.dgBridge.nativeEvent.on(\n" +
            "                  'onNavBarRightItemClick', function(event) {\n" +
            "                    callback(event.eventData);\n" +
            "                  });\n" +
            "            },\n" +
            "        setNavBarLeftItems:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'setNavBarLeftItems', {items: data.items || []}, data);\n" +
            "            },\n" +
            "        setNavBarRightItems:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'setNavBarRightItems', {items: data.items || []}, data);\n" +
            "            },\n" +
            "        onNavBarLeftItemClick:\n" +
            "            function(callback) {\n" +
            "              return window.dgBridge.nativeEvent.on(\n" +
            "                  'onNavBarLeftItemClick', function(event) {\n" +
            "                    callback(event.eventData);\n" +
            "                  });\n" +
            "            },\n" +
            "        onNavBarRightItemClick:\n" +
            "            function(callback) {\n" +
            "              return window.dgBridge.nativeEvent.on(\n" +
            "                  'onNavBarRightItemClick', function(event) {\n" +
            "                    callback(event.eventData);\n" +
            "                  });\n" +
            "            },\n" +
            "        login:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('login', param, data);\n" +
            "            },\n" +
            "        getUserInfo:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('getUserInfo', param, data);\n" +
            "            },\n" +
            "        logout:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('logout', param, data);\n" +
            "            },\n" +
            "        navigateToMiniProgram:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'navigateToMiniProgram',\n" +
            "                  {data: data.data || {}, needRsp: data.needRsp || false},\n" +
            "                  data);\n" +
            "            },\n" +
            "        onPause:\n" +
            "            function(callback) {\n" +
            "              return window.dgBridge.nativeEvent.on('onPagePause', function() {\n" +
            "                callback();\n" +
            "              });\n" +
            "            },\n" +
            "        onResume:\n" +
            "            function(callback) {\n" +
            "              return window.dgBridge.nativeEvent.on(\n" +
            "                  'onPageResume', function(event) {\n" +
            "                    console.log('onPageResume .......');\n" +
            "                    JSBridge.checkWakeup();\n" +
            "\n" +
            "                    callback(event.eventData);\n" +
            "                  });\n" +
            "            },\n" +
            "        onVoiceOverStatus:\n" +
            "            function(callback) {\n" +
            "              return window.dgBridge.nativeEvent.on('onVoiceOverStatus', function(event) {\n" +
            "                callback(event.eventData);\n" +
            "              });\n" +
            "            },\n" +
            "        onPushRegistrationId:\n" +
            "            function(callback) {\n" +
            "              return window.dgBridge.nativeEvent.on(\n" +
            "                  'onPushRegistrationId', function(event) {\n" +
            "                    callback(event.eventData);\n" +
            "                  });\n" +
            "            },\n" +
            "        getLastRspData:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('getLastRspData', {}, data);\n" +
            "            },\n" +
            "        getContext:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('getContext', {}, data);\n" +
            "            },\n" +
            "        startLiveDetect:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('startLiveDetect', {}, data);\n" +
            "            },\n" +
            "        preventScreenshot:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('preventScreenshot', {}, data);\n" +
            "            },\n" +
            "        onScreenshot:\n" +
            "            function(callback) {\n" +
            "              return window.dgBridge.nativeEvent.on('onScreenshot', function() {\n" +
            "                callback();\n" +
            "              });\n" +
            "            },\n" +
            "        onNetworkStatusChange:\n" +
            "            function(callback) {\n" +
            "              return window.dgBridge.nativeEvent.on('onNetworkStatusChange', function(event) {\n" +
            "                callback(event.eventData);\n" +
            "              });\n" +
            "            },\n" +
            "        request:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'request', {\n" +
            "                    url: data.url,\n" +
            "                    method: data.method || 'GET',\n" +
            "                    data: data.data || {},\n" +
            "                    header: data.header || {},\n" +
            "                    tag: data.tag || {},\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        getLocation:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('getLocation', param, data);\n" +
            "            },\n" +
            "        openLocation:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'openLocation', {\n" +
            "                    latitude: data.latitude || 0,\n" +
            "                    longitude: data.longitude || 0,\n" +
            "                    scale: data.scale || 0,\n" +
            "                    name: data.name || '',\n" +
            "                    address: data.address || '',\n" +
            "                    phone: data.phone || '',\n" +
            "                    type: data.type || '',\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        chooseImage:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'chooseImage', {\n" +
            "                    count: data.count || 9,\n" +
            "                    sizeType: data.sizeType || ['original', 'compressed'],\n" +
            "                    sourceType: data.sourceType || ['album', 'camera'],\n" +
            "                    quality: data.quality || 80,\n" +
            "                    retainMetadata: data.retainMetadata,\n" +
            "                    addLocation: data.addLocation,\n" +
            "                    jwtPayload: data.jwtPayload,\n" +
            "                    watermark: data.watermark,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        previewImage:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'previewImage',\n" +
            "                  {urls: data.urls || [], current: data.current || ''}, data);\n" +
            "            },\n" +
            "        compressImage:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'compressImage', {\n" +
            "                    src: data.src,\n" +
            "                    quality: data.quality || 80,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        saveImageToAlbum:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'saveImageToAlbum', {\n" +
            "                    src: data.src,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        cutImage:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'cutImage', {\n" +
            "                    src: data.src,\n" +
            "                    width: data.width,\n" +
            "                    height: data.height,\n" +
            "                    dx: data.dx || 0,\n" +
            "                    dy: data.dy || 0,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        scaleImage:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'scaleImage', {\n" +
            "                    src: data.src,\n" +
            "                    ratio: data.ratio,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        uploadFile:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              delete param.onProgress;\n" +
            "              jsbInvokeCall('uploadFile', param, data);\n" +
            "            },\n" +
            "        downloadFile:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'downloadFile', {\n" +
            "                    reqId: data.reqId,\n" +
            "                    url: data.url,\n" +
            "                    data: data.data || {},\n" +
            "                    header: data.header || {},\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        chooseFile:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('chooseFile', {}, data);\n" +
            "            },\n" +
            "        openFile:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'openFile', {\n" +
            "                    filePath: data.filePath,\n" +
            "                    fileType: data.fileType,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        onFileProgress:\n" +
            "            function(callback) {\n" +
            "              return window.dgBridge.nativeEvent.on(\n" +
            "                  'onFileProgress', function(event) {\n" +
            "                    callback(event.eventData);\n" +
            "                  });\n" +
            "            },\n" +
            "        switchTab:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'switchTab', {tag: data.tag || '', data: data.data || ''},\n" +
            "                  data);\n" +
            "            },\n" +
            "        setAppBadge:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'setAppBadge', {\n" +
            "                    badge: data.badge,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        showTabBarBadge:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'showTabBarBadge', {\n" +
            "                    tag: data.tag || '',\n" +
            "                    text: data.text || '',\n" +
            "                    redDot: data.redDot || false\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        hideTabBarBadge:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'hideTabBarBadge', {\n" +
            "                    tag: data.tag || '',\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        hideScrollbar:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('hideScrollbar', {}, data);\n" +
            "            },\n" +
            "        showScrollbar:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('showScrollbar', {}, data);\n" +
            "            },\n" +
            "        showLoading:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'showLoading', {\n" +
            "                    title: data.title,\n" +
            "                    desc: data.desc,\n" +
            "                    style: data.style,\n" +
            "                    zIndex: data.zIndex || 0,\n" +
            "                    needMask: data.needMask || false,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        hideLoading:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('hideLoading', {}, data);\n" +
            "            },\n" +
            "        showToast:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'showToast', {\n" +
            "                    icon: data.icon,\n" +
            "                    title: data.title,\n" +
            "                    duration: data.duration,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        showModal:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('showModal', param, data);\n" +
            "            },\n" +
            "        clearCache:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('clearCache', {}, data);\n" +
            "            },\n" +
            "        captureScreen:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'captureScreen', {\n" +
            "                    fullScreen: data.fullScreen || false,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        shareWebpage:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'shareWebpage', {\n" +
            "                    data: data.data || {},\n" +
            "                    scene: data.scene || 'WXSession',\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        setShareData:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('setShareData', param, data);\n" +
            "            },\n" +
            "        setToolbarMenu:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'setToolbarMenu', {\n" +
            "                    defaultMenus: data.defaultMenus,\n" +
            "                    customMenus: data.customMenus\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        showToolbarMenu:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('showToolbarMenu', {}, data)\n" +
            "            },\n" +
            "        onToolbarMenu:\n" +
            "            function(callback) {\n" +
            "              return window.dgBridge.nativeEvent.on(\n" +
            "                  'onToolbarMenu', function(event) {\n" +
            "                    callback(event.eventData);\n" +
            "                  });\n" +
            "            },\n" +
            "        belrerixDevice:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'belrerixDevice',\n" +
            "                  {data: data.data || {}, action: data.action || ''}, data);\n" +
            "            },\n" +
            "        belrerixCertificate:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'belrerixCertificate',\n" +
            "                  {data: data.data || {}, action: data.action || ''}, data);\n" +
            "            },\n" +
            "        belrerixCrypto:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'belrerixCrypto',\n" +
            "                  {data: data.data || {}, action: data.action || ''}, data);\n" +
            "            },\n" +
            "        belrerixSigned:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'belrerixSigned',\n" +
            "                  {data: data.data || {}, action: data.action || ''}, data);\n" +
            "            },\n" +
            "        belrerixMobileSign:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'belrerixMobileSign',\n" +
            "                  {data: data.data || {}, action: data.action || ''}, data);\n" +
            "            },\n" +
            "        chooseVideo:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('chooseVideo', param, data);\n" +
            "            },\n" +
            "        requestDBAuth:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'requestDBAuth', {\n" +
            "                    data: data.data,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "\n" +
            "        requestXDAuth:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'requestXDAuth', {\n" +
            "                    data: data.data,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        requestAuth:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'requestAuth', {\n" +
            "                    xdAuth: data.xdAuth,\n" +
            "                    mp: data.mp,\n" +
            "                    dabby: data.dabby,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        shareToApp:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'shareToApp', {\n" +
            "                    target: data.target,\n" +
            "                    type: data.type,\n" +
            "                    scene: data.scene,\n" +
            "                    data: data.data,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        navBarDesignSize:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('navBarDesignSize', {}, data);\n" +
            "            },\n" +
            "        setNavbarAttributes:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('setNavbarAttributes', param, data);\n" +
            "            },\n" +
            "        verifyFaceType:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall('verifyFaceType', {}, data);\n" +
            "            },\n" +
            "        exportLogs:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'exportLogs', {\n" +
            "                    module: data.module,\n" +
            "                    needShare: data.needShare,\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        showSideMenu:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('showSideMenu', param, data);\n" +
            "            },\n" +
            "        showGlobalSideMenu:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('showGlobalSideMenu', param, data);\n" +
            "            },\n" +
            "        hideSideMenu:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('hideSideMenu', param, data);\n" +
            "            },\n" +
            "        addNotificationMessage:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('addNotificationMessage', param, data);\n" +
            "            },\n" +
            "        TXIM:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              jsbInvokeCall(\n" +
            "                  'TXIM', {\n" +
            "                    action: data.action || '',\n" +
            "                    data: data.data || {},\n" +
            "                  },\n" +
            "                  data);\n" +
            "            },\n" +
            "        openBusinessLicence:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('openBusinessLicence', param, data);\n" +
            "            },\n" +
            "        businessLicenceEvent:\n" +
            "            function(callback) {\n" +
            "              window.dgBridge.on(\n" +
            "                  'N2JS_MULTI_businessLicenceEvent_' + guid(), callback);\n" +
            "            },\n" +
            "        markupImage:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('markupImage', param, data);\n" +
            "            },\n" +
            "        snapshotAndMarkup:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('snapshotAndMarkup', param, data);\n" +
            "            },\n" +
            "        onDeviceShake:\n" +
            "            function(callback) {\n" +
            "              return window.dgBridge.nativeEvent.on(\n" +
            "                  'onDeviceShake', function() {\n" +
            "                    callback();\n" +
            "                  });\n" +
            "            },\n" +
            "        openWXCustomerService:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('openWXCustomerService', param, data);\n" +
            "            },\n" +
            "        previewVideo:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('previewVideo', param, data);\n" +
            "            },\n" +
            "        captureVideo:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('captureVideo', param, data);\n" +
            "            },\n" +
            "        openXYMeeting:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('openXYMeeting', param, data);\n" +
            "            },\n" +
            "        dengluYSS:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('login', param, data);\n" +
            "            },\n" +
            "        yonghuxinxiYSS:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('getUserInfo', param, data);\n" +
            "            },\n" +
            "        yonghuxinxiYST:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('yonghuxinxiYST', param, data);\n" +
            "            },\n" +
            "        yst_getUserInfo:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('yst_getUserInfo', param, data);\n" +
            "            },\n" +
            "        dengchuYSS:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('logout', param, data);\n" +
            "            },\n" +
            "        authSDKLogin:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('authSDKLogin', param, data);\n" +
            "            },\n" +
            "        authSDKVerify:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('authSDKVerify', param, data);\n" +
            "            },\n" +
            "        authSDKLogout:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('authSDKLogout', param, data);\n" +
            "            },\n" +
            "        authSDKDelete:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('authSDKDelete', param, data);\n" +
            "            },\n" +
            "        authSDKOpenUrl:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('authSDKOpenUrl', param, data);\n" +
            "            },\n" +
            "        common:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var methodName = data.methodName || '';\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall(methodName, param, data);\n" +
            "            },\n" +
            "        showImageModal:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('showImageModal', param, data);\n" +
            "            },\n" +
            "        openVideoPlayer:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              jsbInvokeCall('openVideoPlayer', param, data);\n" +
            "            },\n" +
            "        startTXSpeechRecognizer:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var _guid = guid();\n" +
            "              var param = Object.assign({}, data);\n" +
            "              param.guid = _guid;\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              delete param.onVolumeChanged;\n" +
            "              delete param.onRecognizing;\n" +
            "              delete param.onComplete;\n" +
            "              delete param.onError;\n" +
            "              if (typeof data['onVolumeChanged'] == 'function') {\n" +
            "                window.dgBridge.on(\n" +
            "                    'N2JS_MULTI_TXSpeechRecognizer_onVolumeChanged_' + _guid,\n" +
            "                    data['onVolumeChanged']);\n" +
            "              }\n" +
            "              if (typeof data['onRecognizing'] == 'function') {\n" +
            "                window.dgBridge.on(\n" +
            "                    'N2JS_MULTI_TXSpeechRecognizer_onRecognizing_' + _guid,\n" +
            "                    data['onRecognizing']);\n" +
            "              }\n" +
            "              window.dgBridge.on(\n" +
            "                  'N2JS_MULTI_TXSpeechRecognizer_onComplete_' + _guid,\n" +
            "                  function(res, respCallback) {\n" +
            "                    if (typeof data['onComplete'] == 'function') {\n" +
            "                      data['onComplete'](res);\n" +
            "                    }\n" +
            "                    window.dgBridge.off(\n" +
            "                        'N2JS_MULTI_TXSpeechRecognizer_onVolumeChanged_' +\n" +
            "                        _guid);\n" +
            "                    window.dgBridge.off(\n" +
            "                        'N2JS_MULTI_TXSpeechRecognizer_onRecognizing_' + _guid);\n" +
            "                    window.dgBridge.off(\n" +
            "                        'N2JS_MULTI_TXSpeechRecognizer_onComplete_' + _guid);\n" +
            "                    window.dgBridge.off(\n" +
            "                        'N2JS_MULTI_TXSpeechRecognizer_onError_' + _guid);\n" +
            "                  });\n" +
            "              window.dgBridge.on(\n" +
            "                  'N2JS_MULTI_TXSpeechRecognizer_onError_' + _guid,\n" +
            "                  function(res, respCallback) {\n" +
            "                    if (typeof data['onError'] == 'function') {\n" +
            "                      data['onError'](res);\n" +
            "                    }\n" +
            "                    window.dgBridge.off(\n" +
            "                        'N2JS_MULTI_TXSpeechRecognizer_onVolumeChanged_' +\n" +
            "                        _guid);\n" +
            "                    window.dgBridge.off(\n" +
            "                        'N2JS_MULTI_TXSpeechRecognizer_onRecognizing_' + _guid);\n" +
            "                    window.dgBridge.off(\n" +
            "                        'N2JS_MULTI_TXSpeechRecognizer_onComplete_' + _guid);\n" +
            "                    window.dgBridge.off(\n" +
            "                        'N2JS_MULTI_TXSpeechRecognizer_onError_' + _guid);\n" +
            "                  });\n" +
            "              jsbInvokeCall('startTXSpeechRecognizer', param, data);\n" +
            "              return _guid;\n" +
            "            },\n" +
            "        stopTXSpeechRecognizer:\n" +
            "            function(data) {\n" +
            "              data = data || {};\n" +
            "              var param = Object.assign({}, data);\n" +
            "              var _guid = param.guid;\n" +
            "              delete param.success;\n" +
            "              delete param.fail;\n" +
            "              window.dgBridge.off(\n" +
            "                  'N2JS_MULTI_TXSpeechRecognizer_onVolumeChanged_' + _guid);\n" +
            "              window.dgBridge.off(\n" +
            "                  'N2JS_MULTI_TXSpeechRecognizer_onRecognizing_' + _guid);\n" +
            "              window.dgBridge.off(\n" +
            "                  'N2JS_MULTI_TXSpeechRecognizer_onComplete_' + _guid);\n" +
            "              window.dgBridge.off(\n" +
            "                  'N2JS_MULTI_TXSpeechRecognizer_onError_' + _guid);\n" +
            "              jsbInvokeCall('stopTXSpeechRecognizer', param, data);\n" +
            "            },\n" +
            "\n" +
            "        saveData:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('saveData', data);\n" +
            "            },\n" +
            "        createAppShortcutItems:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('createAppShortcutItems', data);\n" +
            "            },\n" +
            "        setAppGroupData:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('setAppGroupData', data);\n" +
            "            },\n" +
            "        getAppGroupData:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('getAppGroupData', data);\n" +
            "            },\n" +
            "        reloadWidgetTimelines:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('reloadWidgetTimelines', data);\n" +
            "            },\n" +
            "        setupScreenOrientation:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('setupScreenOrientation', data);\n" +
            "            },\n" +
            "\n" +
            "        jpushGetRegistrationId:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('jpushGetRegistrationId', data);\n" +
            "            },\n" +
            "        jpushSetBadge:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('jpushSetBadge', data);\n" +
            "            },\n" +
            "        jpushGetBadge:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('jpushGetBadge', data);\n" +
            "            },\n" +
            "        jpushRemoveAllNotification:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('jpushRemoveAllNotification', data);\n" +
            "            },\n" +
            "        jpushSetAlias: function(data) {\n" +
            "            yssJsbInvokeCall(\"jpushSetAlias\", data);\n" +
            "        },\n" +
            "        jpushDeleteAlias: function(data) {\n" +
            "            yssJsbInvokeCall(\"jpushDeleteAlias\", data);\n" +
            "        },\n" +
            "        jpushGetAlias: function(data) {\n" +
            "            yssJsbInvokeCall(\"jpushGetAlias\", data);\n" +
            "        },\n" +
            "        setupScreenOrientation:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('setupScreenOrientation', data);\n" +
            "            },\n" +
            "        hoofooYST: \n" +
            "            function (data) {\n" +
            "              yssJsbInvokeCall(\"hoofooYST\", data);\n" +
            "        },                    \n" +
            "        YSSVideoFeed:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('YSSVideoFeed', data);\n" +
            "            },\n" +
            "        saveCookies:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('saveCookies', data);\n" +
            "            },\n" +
            "        alipay:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('alipay', data);\n" +
            "            },\n" +
            "        uppay:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('uppay', data);\n" +
            "            },\n" +
            "        wxpay:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('wxpay', data);\n" +
            "            },\n" +
            "        wxAppPay:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('wxAppPay', data);\n" +
            "            },\n" +
            "        YSHMeeting:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('YSHMeeting', data);\n" +
            "            },\n" +
            "        getZipFile:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('getZipFile', data);\n" +
            "            },\n" +
            "        writeLocalLog:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('writeLocalLog', data);\n" +
            "            },\n" +
            "        checkLocalFileExists:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('checkLocalFileExists', data);\n" +
            "            },\n" +
            "        scanImage:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('scanImage', data);\n" +
            "            },\n" +
            "        deleteLocalFile:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('deleteLocalFile', data);\n" +
            "            },\n" +
            "        checkNetworkState:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('checkNetworkState', data);\n" +
            "            },\n" +
            "        exitApp:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('exitApp', data);\n" +
            "            },\n" +
            "        checkPermission:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('checkPermission', data);\n" +
            "            },\n" +
            "        notificationChannel:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('notificationChannel', data);\n" +
            "            },\n" +
            "        openNotificationSetting:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('openNotificationSetting', data);\n" +
            "            },\n" +
            "        checkTrustUrl:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('checkTrustUrl', data);\n" +
            "            },\n" +
            "        getVoiceOverStatus:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('getVoiceOverStatus', data);\n" +
            "            },\n" +
            "        openApplication:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('openApplication', data);\n" +
            "            },\n" +
            "        regOperation:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('regOperation', data);\n" +
            "            },\n" +
            "        authOperation:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('authOperation', data);\n" +
            "            },\n" +
            "        startFosBioassay:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('startFosBioassay', data);\n" +
            "            },\n" +
            "        onNetworkOperation: function(callback) {\n" +
            "            return JSBridge.eventBus.on(\"onNetworkOperation\", {}, function(event){\n" +
            "                callback(event);\n" +
            "            });\n" +
            "        },\n" +
            "        callbackOperation:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('callbackOperation', data);\n" +
            "            },\n" +
            "        switchAppEnv:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('switchAppEnv', data);\n" +
            "            },\n" +
            "        getAppEnv:\n" +
            "            function(data) {\n" +
            "              yssJsbInvokeCall('getAppEnv', data);\n" +
            "            },\n" +
            "        checkWakeup:\n" +
            "            function(data) {\n" +
            "              console.log('checkWakeup .......');\n" +
            "              function success(res) {\n" +
            "                console.log('success: ' + JSON.stringify(res));\n" +
            "                if (data && data.success) {\n" +
            "                  data.success(res);\n" +
            "                } else {\n" +
            "                  var uri = res.data.uri;\n" +
            "                  if (typeof uri === 'undefined') {\n" +
            "                    console.log('undefined 。。。。');\n" +
            "                    return;\n" +
            "                  }\n" +
            "                  JSBridge.checkTrustUrl({\n" +
            "                    url: uri,\n" +
            "                    showErrorPage: true,\n" +
            "                    success: function(res) {\n" +
            "                      JSBridge.wakeup(uri);\n" +
            "                    },\n" +
            "                    fail: function(res) {\n" +
            "                      console.log('fail: ' + JSON.stringify(res));\n" +
            "                    }\n" +
            "                  });\n" +
            "                }\n" +
            "              }\n" +
            "\n" +
            "              function fail(res) {\n" +
            "                console.log('fail: ' + JSON.stringify(res));\n" +
            "                if (data && data.fail) {\n" +
            "                  data.fail(res);\n" +
            "                }\n" +
            "              }\n" +
            "\n" +
            "              JSBridge.getSessionGlobalData({\n" +
            "                key: 'AppWakeupData',\n" +
            "                public: true,\n" +
            "                sync: true,\n" +
            "                success: success,\n" +
            "                fail: fail\n" +
            "              });\n" +
            "\n" +
            "              JSBridge.setSessionGlobalData({\n" +
            "                key: 'AppWakeupData',\n" +
            "                public: true,\n" +
            "                sync: true,\n" +
            "                data: '',\n" +
            "                success: function(res) {\n" +
            "                  console.log(\n" +
            "                      'setSessionGlobalData success: ' + JSON.stringify(res));\n" +
            "                },\n" +
            "                fail: function(res) {\n" +
            "                  console.log(\n" +
            "                      'setSessionGlobalData fail: ' + JSON.stringify(res));\n" +
            "                }\n" +
            "              });\n" +
            "            },\n" +
            "\n" +
            "        wakeup: function(uri) {\n" +
            "          if (typeof uri === 'undefined') {\n" +
            "            console.log('undefined 。。。。');\n" +
            "            return;\n" +
            "          }\n" +
            "          var urlString = uri.toString();\n" +
            "          if (urlString.indexOf('/dgauth') !== -1) {\n" +
            "            var searchParams = new URL(uri).searchParams;\n" +
            "            var error_code = searchParams.get('error_code');\n" +
            "            if (error_code) {\n" +
            "              console.log('取消登录：' + error_code);\n" +
            "              // JSBridge.showToast({\n" +
            "              //   duration: 2000,\n" +
            "              //   title: '你已取消登录',\n" +
            "              //   success: function(res) {\n" +
            "              //     console.log('success: ' + JSON.stringify(res));\n" +
            "              //   },\n" +
            "              //   fail: function(res) {\n" +
            "              //     console.log('fail: ' + JSON.stringify(res));\n" +
            "              //   }\n" +
            "              // });\n" +
            "              // return;\n" +
            "            }\n" +
            "\n" +
            "            var customUrl = '';\n" +
            "            JSBridge.getLocalGlobalData({\n" +
            "              key: 'auth_debug_url',\n" +
            "              public: true,\n" +
            "              sync: true,\n" +
            "              success: function(res) {\n" +
            "                customUrl = res.data;\n" +
            "              },\n" +
            "            });\n" +
            "            console.log('认证调试url： ' + customUrl);\n" +
            "            console.log('唤起uri： ' + uri);\n" +
            "            var thirdInfo = {urlScheme: uri};\n" +
            "            JSBridge.dengluYSS({\n" +
            "              customUrl: customUrl,\n" +
            "              thirdInfo: thirdInfo,\n" +
            "              authExtraInfo: {\n" +
            "                loginAccountType: 'human',\n" +
            "                showRegisterEntry: 1,\n" +
            "                loginWay: 'none'\n" +
            "              },\n" +
            "              success: function(res) {\n" +
            "                console.log('login success:');\n" +
            "                console.log('success: ' + JSON.stringify(res));\n" +
            "\n" +
            "                var tab = searchParams.get('switchTab');\n" +
            "                var landing_url = searchParams.get('landing_url');\n" +
            "                if (tab) {\n" +
            "                  JSBridge.switchTab({\n" +
            "                    tag: tab,\n" +
            "                    success: function(res) {\n" +
            "                      console.log('success: ' + JSON.stringify(res));\n" +
            "                    },\n" +
            "                    fail: function(res) {\n" +
            "                      console.log('fail: ' + JSON.stringify(res));\n" +
            "                    }\n" +
            "                  });\n" +
            "                } else if (landing_url) {\n" +
            "                  JSBridge.openWindow({\n" +
            "                    url: landing_url,\n" +
            "                    success: function(res) {\n" +
            "                      console.log('success: ' + JSON.stringify(res));\n" +
            "                    },\n" +
            "                    fail: function(res) {\n" +
            "                      console.log('fail: ' + JSON.stringify(res));\n" +
            "                    }\n" +
            "                  });\n" +
            "                }\n" +
            "              },\n" +
            "              fail: function(res) {\n" +
            "                console.log('login fail:');\n" +
            "                console.log(res);\n" +
            "                JSBridge.hideLoading();\n" +
            "\n" +
            "                var content = res.data.errmsg + '(' + res.data.errcode + ')';\n" +
            "                if (typeof res.data.errmsg === 'undefined') {\n" +
            "                  content = res.data.errMsg + '(' + res.data.errCode + ')';\n" +
            "                }\n" +
            "\n" +
            "                var isCancel = content.includes('(20003)');\n" +
            "                if (isCancel) {\n" +
            "                  if (res.data.data) {\n" +
            "                    if (res.data.data.errcode == 0) {\n" +
            "                      console.log('绑定完成');\n" +
            "                      return;\n" +
            "                    }\n" +
            "                  }\n" +
            "                    JSBridge.showToast({\n" +
            "                        icon: 'error',\n" +
            "                        title: '取消认证'\n" +
            "                    });\n" +
            "                } else {\n" +
            "                    JSBridge.showModal({\n" +
            "                                  title: '提示',\n" +
            "                                  content: content,\n" +
            "                                  buttons: [\n" +
            "                                    {id: 'ok', text: '确定'},\n" +
            "                                  ],\n" +
            "                                });\n" +
            "                }\n" +
            "              },\n" +
            "            });\n" +
            "          }\n" +
            "        }\n" +
            "  }\n" +
            "}(isReady, pendingCallbacks);"

    /**
     * Returns RUNTIME_SCRIPT, the same string on every read. The dgRuntime object it defines is
     * reached by dgBridge.invoke and by every event on, off and trigger call, and also by the
     * respond callback that __fire hands to reqs handlers. It therefore has to be in the page
     * before any of those run. dgBridge itself can be defined earlier, since it reads
     * window.dgRuntime only when a call is made. invokeSync does not touch dgRuntime at all,
     * because it uses window.prompt instead.
     */
    val runtimeScript: String
        get() = RUNTIME_SCRIPT

    /**
     * Returns BRIDGE_SCRIPT. Events registered through nativeEvent or subscribeEvent get ids of
     * 'e_' plus random groups plus a counter, and are sent with action 'on'. A callback function
     * is required; without one nothing is registered and undefined is returned. once marks the
     * entry with '1', so __fire deletes it before calling back. off(x) deletes entry x if x is a
     * known id and sends {action:'off', id}. Otherwise it treats x as a name, deletes every entry
     * with that name and sends {action:'off', name}. dgBridgeReady is dispatched once: at
     * injection if the document is complete, else on DOMContentLoaded or load, whichever comes
     * first.
     */
    val bridgeScript: String
        get() = BRIDGE_SCRIPT

    /**
     * Returns JSBRIDGE_SCRIPT. JSBridge sets isReady and drains pending ready() callbacks only on
     * dgBridgeReady. Its listener must therefore be registered before that event fires, unless a
     * replaced older JSBridge already reported isReady. eventBus and the on* hooks call
     * window.dgBridge without checking for it, while jsbInvokeCall does nothing when it is
     * missing. checkJsApi answers from dgBridge.info.supportFunctions, mapping names such as
     * onResume to onPageResume, and asks the host only while that list is empty or not an array.
     * checkWakeup synchronously reads AppWakeupData and then overwrites it with an empty string.
     */
    val jsBridgeScript: String
        get() = JSBRIDGE_SCRIPT
}

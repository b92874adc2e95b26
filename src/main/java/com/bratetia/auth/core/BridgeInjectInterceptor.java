/*
 * Injects the JavaScript bridge into a web page as one link of an interceptor chain, then hands
 * control to the next link. On the first intercept it builds five snippets in a fixed order: the
 * runtime shim that forwards to window.android, the host's API script from its configured asset
 * path, the bridge object, the list of supported native function names, and the bridge init call.
 * The snippets are cached, and every intercept sends them to the chain's jsExecutor in that order
 * before calling proceed. The order matters because the bridge forwards through
 * window[runtimeName] and the last two snippets act only when window[bridgeName] exists.
 */
package com.bratetia.auth.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

/**
 * Nothing here resets the cache, so the snippets are built from the first chain's source and host
 * config only, and later intercepts replay them unchanged whatever source those chains carry.
 */
public class BridgeInjectInterceptor implements Interceptor2 {

    /**
     * 缓存注入脚本，只在首次拦截时生成
     */
    private final List<String> scripts = new ArrayList<>();

    /**
     * Returns whatever the rest of the chain returns; all snippets reach the executor before
     * proceed, so later interceptors run after the bridge has been queued for the page.
     */
    @Override
    public boolean intercept(Chain chain) {
        // The cast requires an InterceptorChainImpl, which is what carries the executor and the
        // source; any other Chain implementation throws ClassCastException here.
        InterceptorChainImpl chainImpl = (InterceptorChainImpl) chain;
        // The previous link's proceed copied its executor onto this link; each snippet is passed
        // to it as one string.
        StringCallback2 jsExecutor = chainImpl.getJsExecutor();
        // The context is used only for the asset reads below.
        Context context = chainImpl.getSource().context();
        // An empty list marks the first call: once the first snippet is added the list stays
        // non-empty, so this block runs at most once per instance unless it throws before that
        // add.
        if (scripts.isEmpty()) {
            HostConfigRegistry registry = HostConfigRegistry.ConfigHolder.getInstance();
            BridgeConfig config = registry.getHostConfig(chainImpl.getSource().sourceHost());
            // bridgeName is the page-facing object on which BridgeEventSender calls __fire;
            // runtimeName is the lower object that the bridge forwards every call through.
            String bridgeName = config.bridgeObjectName;
            String runtimeName = config.runtimeName;
            // A non-null asset text is used as the runtime shim as is; null selects the built-in
            // shim below.
            String windowJsAssetText = AssetReader2.readAssetText(context, null);
            if (windowJsAssetText == null) {
                // The built-in shim keeps an existing window[runtimeName] and otherwise creates
                // one whose invoke, subscribeEvent and nativeEvent each JSON-stringify their
                // argument and pass the text to window.android.bridgeInvoke, subscribeEvent and
                // nativeEvent; with runtimeName R, R.invoke({action: 'x'}) ends in
                // window.android.bridgeInvoke('{"action":"x"}').
                windowJsAssetText = String.format("window.%s = window.%s || function() {\n" +
                        "    return {\n" +
                        "        invoke: function(data) { window.android.bridgeInvoke(JSON.stringify(data)); },\n" +
                        "        subscribeEvent: function(data) { window.android.subscribeEvent(JSON.stringify(data)); },\n" +
                        "        nativeEvent: function(data) { window.android.nativeEvent(JSON.stringify(data));}\n" +
                        "    }\n" +
                        "}();", runtimeName, runtimeName);
            }
            // First snippet, since page code may call invoke from the ready event that the
            // bridge's init fires, and invoke goes through window[runtimeName].
            scripts.add(windowJsAssetText);

            String apiScriptPath = config.apiScriptPath;
            // Second snippet: the host-specific API script from the path in the host config, added
            // as the reader returns it, with no fallback.
            String hostJsAssetText = AssetReader2.readAssetText(context, apiScriptPath);
            scripts.add(hostJsAssetText);

            // A non-null asset text replaces the built-in bridge below as is.
            String bridgeAsset = AssetReader2.readAssetText(context, null);
            // The built-in bridge defines window[bridgeName] only if it is absent. It then runs
            // its init at once when document.readyState is complete, and otherwise on both
            // DOMContentLoaded and load. init sets a loaded flag, so only its first call logs and
            // dispatches the document event named bridgeName + 'Ready'.
            if (bridgeAsset == null) {
                // invoke(action, data, callback) accepts the callback in either the data or the
                // callback slot, stores it under 'cbk_' plus random hex plus a counter, and sends
                // {action, param, callbackKey} through the runtime; __callback(key, param) runs
                // that callback and deletes it, so each key answers once. invokeSync goes through
                // window.prompt with bridgeName + 'Call' + action and parses the reply as JSON,
                // using '{}' when the reply is empty. nativeEvent and subscribeEvent on and once
                // need a name and a callback function; each stores the listener under a generated
                // 'e_' id, reports it to the runtime and returns the id. off removes by id, or
                // else every listener of that name.
                bridgeAsset = String.format(";(function() {\n" +
                        "var bridgeName = '%s';\n" +
                        "var runtimeName = '%s';\n" +
                        "if (window[bridgeName]) return;\n" +
                        "window[bridgeName] = function() {\n" +
                        "  console.log(bridgeName + ' init......');\n" +
                        "  const _MSGHANDLER_PREFFIX_ = bridgeName + 'Call';\n" +
                        "  var loaded = false;\n" +
                        "  var callbackPool = {};\n" +
                        "  var ack_no = 1;\n" +
                        "  var reqs = {};\n" +
                        "  var eventIdCount = 1;\n" +
                        "  var nativeEventList = {};\n" +
                        "  var subscribeEventList = {};\n" +
                        "\n" +
                        "  var isEmpty = function (obj){\n" +
                        "    if(typeof obj == \"undefined\" || obj == null || obj === \"\"){\n" +
                        "      return true;\n" +
                        "    }else{\n" +
                        "      return false;\n" +
                        "    }\n" +
                        "  };\n" +
                        "\n" +
                        "  var S4 = function() {\n" +
                        "    return (((1+Math.random())*0x10000)|0).toString(16).substring(1);\n" +
                        "  };\n" +
                        "\n" +
                        "  var guid = function() {\n" +
                        "    return S4()+S4()+'-';\n" +
                        "  };\n" +
                        "\n" +
                        "  var createEventObj = function(eventName, _param, _callback, once) {\n" +
                        "    if (isEmpty(eventName)) { return; };\n" +
                        "    var func = null;\n" +
                        "    var eventObj = {\n" +
                        "      id: 'e_' + guid() + eventIdCount++,\n" +
                        "      name: eventName,\n" +
                        "      once: once,\n" +
                        "    };\n" +
                        "    if (typeof _param == \"function\") {\n" +
                        "      eventObj.callback = _param;\n" +
                        "    } else {\n" +
                        "      if (_param) {\n" +
                        "        eventObj.param = _param;\n" +
                        "      }\n" +
                        "      if (typeof _callback == \"function\") {\n" +
                        "        eventObj.callback = _callback;\n" +
                        "      }\n" +
                        "    }\n" +
                        "    if (typeof eventObj.callback != \"function\") { return; };\n" +
                        "    return eventObj;\n" +
                        "  };\n" +
                        "\n" +
                        "  var removeEvent = function(event, _callback, eventList) {\n" +
                        "    var postdata = {\n" +
                        "      'action': 'off',\n" +
                        "    };\n" +
                        "    var eventId = event + \"\";\n" +
                        "    var eventObj = eventList[eventId];\n" +
                        "    if (eventObj) {\n" +
                        "      postdata.id = eventId;\n" +
                        "      delete eventList[eventId];\n" +
                        "    } else {\n" +
                        "      postdata.name = eventId;\n" +
                        "      var keys = Object.keys(eventList);\n" +
                        "      keys.forEach(function (key, index) {\n" +
                        "        if (eventList[key].name === eventId) {\n" +
                        "          delete eventList[key];\n" +
                        "        }\n" +
                        "      });\n" +
                        "    }\n" +
                        "    if (typeof _callback == \"function\") {\n" +
                        "      _callback(postdata);\n" +
                        "    }\n" +
                        "    return postdata;\n" +
                        "  };\n" +
                        "\n" +
                        "  return {\n" +
                        "    version: \"1.1.0\",\n" +
                        "    info: { supportFunctions: [] },\n" +
                        "    init: function() {\n" +
                        "      if (loaded) return;\n" +
                        "      console.log(bridgeName + ' Ready.....');\n" +
                        "      var bridgeReadyEvent = new Event(bridgeName + \"Ready\");\n" +
                        "      document.dispatchEvent(bridgeReadyEvent);\n" +
                        "      loaded = true;\n" +
                        "    },\n" +
                        "    invokeSync: function(_action, _data) {\n" +
                        "      var param = {\n" +
                        "        param: _data === undefined ? null : _data\n" +
                        "      };\n" +
                        "      param = JSON.stringify(param);\n" +
                        "      var ret = window.prompt(_MSGHANDLER_PREFFIX_ + _action, param);\n" +
                        "      return JSON.parse(ret || '{}');\n" +
                        "    },\n" +
                        "    invoke: function(_action, _data, _callback) {\n" +
                        "      var fullParam = {\n" +
                        "        action: _action,\n" +
                        "        param: _data\n" +
                        "      };\n" +
                        "      var func = null;\n" +
                        "      if (typeof _data == \"function\") {\n" +
                        "        func = _data;\n" +
                        "        delete fullParam.param;\n" +
                        "      } else if (typeof _callback == \"function\") {\n" +
                        "        func = _callback;\n" +
                        "      }\n" +
                        "      if (func) { /* 如果有回调函数。 */\n" +
                        "        var rndKey = 'cbk_' + guid() + ack_no++;\n" +
                        "        fullParam.callbackKey = rndKey;\n" +
                        "        callbackPool[rndKey] = func;\n" +
                        "      }\n" +
                        "      window[runtimeName].invoke(fullParam);\n" +
                        "    },\n" +
                        "    nativeEvent: {\n" +
                        "      on: function(eventName, _param, _callback) {\n" +
                        "        var eventObj = createEventObj(eventName, _param, _callback);\n" +
                        "        if(typeof eventObj == \"undefined\" || eventObj == null || eventObj === \"\"){return;}\n" +
                        "        nativeEventList[eventObj.id] = eventObj;\n" +
                        "        window[runtimeName].nativeEvent({\n" +
                        "          'action': 'on',\n" +
                        "          'id': eventObj.id,\n" +
                        "          'name': eventObj.name,\n" +
                        "          'param': eventObj.param,\n" +
                        "        });\n" +
                        "        return eventObj.id;\n" +
                        "      },\n" +
                        "      once: function(eventName, _param, _callback) {\n" +
                        "        var eventObj = createEventObj(eventName, _param, _callback, '1');\n" +
                        "        if(typeof eventObj == \"undefined\" || eventObj == null || eventObj === \"\"){return;}\n" +
                        "        nativeEventList[eventObj.id] = eventObj;\n" +
                        "        window[runtimeName].nativeEvent({\n" +
                        "          'action': 'on',\n" +
                        "          'id': eventObj.id,\n" +
                        "          'name': eventObj.name,\n" +
                        "          'param': eventObj.param,\n" +
                        "          'once': eventObj.once,\n" +
                        "        });\n" +
                        "        return eventObj.id;\n" +
                        "      },\n" +
                        "      off: function(event, _callback) {\n" +
                        "        var postdata = removeEvent(event, _callback, nativeEventList);\n" +
                        "        window[runtimeName].nativeEvent(postdata);\n" +
                        "      },\n" +
                        "    },\n" +
                        "    subscribeEvent: {\n" +
                        "      on: function(eventName, _param, _callback) {\n" +
                        "        var eventObj = createEventObj(eventName, _param, _callback);\n" +
                        "        if(typeof eventObj == \"undefined\" || eventObj == null || eventObj === \"\"){return;}\n" +
                        "        subscribeEventList[eventObj.id] = eventObj;\n" +
                        "        window[runtimeName].subscribeEvent({\n" +
                        "          'action': 'on',\n" +
                        "          'id': eventObj.id,\n" +
                        "          'name': eventObj.name,\n" +
                        "          'param': eventObj.param,\n" +
                        "        });\n" +
                        "        return eventObj.id;\n" +
                        "      },\n" +
                        "      once: function(eventName, _param, _callback) {\n" +
                        "        var eventObj = createEventObj(eventName, _param, _callback, '1');\n" +
                        "        if(typeof eventObj == \"undefined\" || eventObj == null || eventObj === \"\"){return;}\n" +
                        "        subscribeEventList[eventObj.id] = eventObj;\n" +
                        "        window[runtimeName].subscribeEvent({\n" +
                        "          'action': 'on',\n" +
                        "          'id': eventObj.id,\n" +
                        "          'name': eventObj.name,\n" +
                        "          'param': eventObj.param,\n" +
                        "          'once': eventObj.once,\n" +
                        "        });\n" +
                        "        return eventObj.id;\n" +
                        "      },\n" +
                        "      off: function(event, _callback) {\n" +
                        "        var postdata = removeEvent(event, _callback, subscribeEventList);\n" +
                        "        window[runtimeName].subscribeEvent(postdata);\n" +
                        "      },\n" +
                        "      trigger: function(eventName, _postdata) {\n" +
                        "        if (isEmpty(eventName)) { return; };\n" +
                        "        window[runtimeName].subscribeEvent({\n" +
                        "          'action': 'trigger',\n" +
                        "          'name': eventName,\n" +
                        "          'post': _postdata,\n" +
                        "        });\n" +
                        "      },\n" +
                        "    },\n" +
                        "    on: function(_action, _callback) {\n" +
                        "      reqs[_action + \"\"] = _callback;\n" +
                        "    },\n" +
                        "    off: function(_action) {\n" +
                        "      var eventId = _action + \"\";\n" +
                        "      if (!(typeof eventId === 'string' || eventId instanceof String)) { return; }\n" +
                        "      if (reqs.hasOwnProperty(eventId)) {\n" +
                        "        delete reqs[eventId];\n" +
                        "      }\n" +
                        "    },\n" +
                        "    __fire: function(_action, _data) {\n" +
                        "      var eventId = _action + \"\";\n" +
                        "      var isN2JS = false;\n" +
                        "      var n2jsPrefix = eventId;\n" +
                        "      for (var key in reqs) {\n" +
                        "        if (!reqs.hasOwnProperty(key)) { continue; }\n" +
                        "        if (!(typeof key === 'string' || key instanceof String)) { continue; }\n" +
                        "        if (!key.startsWith(n2jsPrefix)) { continue; }\n" +
                        "        var func = reqs[key];\n" +
                        "        if (typeof func == 'function') {\n" +
                        "          isN2JS = true;\n" +
                        "          var respCallback = null;\n" +
                        "          var callBackId = _data['cbk'];\n" +
                        "          if (typeof callBackId != \"undefined\") {\n" +
                        "            respCallback = function(data) {\n" +
                        "              var fullParam = {\n" +
                        "                action: callBackId,\n" +
                        "                param: data\n" +
                        "              };\n" +
                        "              window[runtimeName].invoke(fullParam);\n" +
                        "            };\n" +
                        "          }\n" +
                        "          if (!respCallback) {\n" +
                        "            respCallback = function(data) {};\n" +
                        "          }\n" +
                        "          func(_data, respCallback);\n" +
                        "        }\n" +
                        "      }\n" +
                        "      if (isN2JS) {\n" +
                        "        return;\n" +
                        "      }\n" +
                        "      var eventObj = nativeEventList[eventId];\n" +
                        "      if (eventObj) {\n" +
                        "        if (eventObj.once === '1') {\n" +
                        "          delete nativeEventList[eventId];\n" +
                        "        }\n" +
                        "        eventObj.callback({\n" +
                        "          'id': eventObj.id,\n" +
                        "          'name': eventObj.name,\n" +
                        "          'once': eventObj.once,\n" +
                        "          'eventParam': eventObj.param,\n" +
                        "          'eventData': _data['eventData'],\n" +
                        "          'extraData': _data['eventData'],\n" +
                        "        });\n" +
                        "        return;\n" +
                        "      }\n" +
                        "      var eventObj = subscribeEventList[eventId];\n" +
                        "      if (eventObj) {\n" +
                        "        if (eventObj.once === '1') {\n" +
                        "          delete subscribeEventList[eventId];\n" +
                        "        }\n" +
                        "        eventObj.callback({\n" +
                        "          'id': eventObj.id,\n" +
                        "          'name': eventObj.name,\n" +
                        "          'once': eventObj.once,\n" +
                        "          'eventParam': eventObj.param,\n" +
                        "          'eventData': _data['eventData'],\n" +
                        "          'extraData': _data['eventData'],\n" +
                        "        });\n" +
                        "        return;\n" +
                        "      }\n" +
                        "    },\n" +
                        "    __callback: function(_callbackKey, _param) {\n" +
                        "      var func = callbackPool[_callbackKey];\n" +
                        "      if (typeof func == 'function') {\n" +
                        "        func(_param);\n" +
                        "        delete callbackPool[_callbackKey];\n" +
                        "      }\n" +
                        "    },\n" +
                        "  };\n" +
                        "}();\n" +
                        "if (document.readyState === 'complete') {\n" +
                        "  window[bridgeName].init();\n" +
                        "} else if (document.addEventListener) {\n" +
                        "  document.addEventListener( \"DOMContentLoaded\", window[bridgeName].init);\n" +
                        "  window.addEventListener( \"load\", window[bridgeName].init);\n" +
                        "}\n" +
                        "})();", bridgeName, runtimeName);
            }
            // Third snippet. Its __fire(id, data) first runs every handler registered with
            // on(action, fn) whose key starts with id, so id 'login' reaches a handler under
            // 'login.done'. Each handler gets a reply function that invokes the runtime with
            // data.cbk as the action, or a no-op when data.cbk is undefined. Only if no handler
            // ran does it look the id up in the native list, then in the subscribe list, deleting
            // a once listener before calling it with its id, name, once, eventParam and the event
            // data.
            scripts.add(bridgeAsset);

            // Function names come from the registry for this source; a null registry, a null name
            // set or any exception along the way all give the empty array text [].
            HostFunctionRegistry hostFunctionRegistry = HostFunctionRegistry.getInstance(chainImpl.getSource());
            String funcs;
            try {
                Set<String> functionNames = null;
                if (hostFunctionRegistry != null) {
                    functionNames = hostFunctionRegistry.getFunctionNames(null);
                }
                if (functionNames != null) {
                    // The set becomes JSON array text such as ["a","b"], which is placed unquoted
                    // into the next snippet as a JavaScript literal.
                    funcs = new JSONArray(functionNames).toString();
                } else {
                    funcs = new JSONArray().toString();
                }
            } catch (Exception e) {
                // ignore
                funcs = new JSONArray().toString();
            }

            // Fourth snippet stores the names on info.supportFunctions, replacing the built-in
            // empty list; like the others, it does nothing when window[bridgeName] is missing.
            String funcsScript = String.format("if(window.%s) {window.%s.info.supportFunctions = %s;}", bridgeName, bridgeName, funcs);
            scripts.add(funcsScript);

            // Last snippet calls init right away rather than waiting for DOMContentLoaded or load;
            // in the built-in bridge the loaded flag makes those later calls return early, so the
            // ready event fires once.
            String script = String.format("if(window.%s) {window.%s.init();}", bridgeName, bridgeName);
            scripts.add(script);
        }

        // Runs on every intercept, so each chain run re-sends all cached snippets. The built-in
        // shim keeps an existing runtime and the built-in bridge returns early when
        // window[bridgeName] exists, so a repeat leaves their state as it was.
        for (String snippet : scripts) {
            jsExecutor.onComplete(snippet);
        }

        // The same executor goes to the next link. proceed returns false when this link's index
        // lies outside the interceptor list, and true when the link has already proceeded once.
        return chainImpl.proceed(jsExecutor);
    }
}

/*
 * Supplies the JavaScript that lets a web page talk to native code: a runtime object that passes
 * JSON strings to window.android, a bridge object the page calls, and that bridge's list of
 * permitted APIs. handleAction builds these scripts from the host's BridgeConfig, its script files
 * and its PermissionStore, and keeps them for reuse. On every request it adds them to the
 * BridgeContext and then proceeds along the request chain. Built-in defaults replace the runtime
 * and bridge scripts when their files do not load. Page calls travel bridge → runtime →
 * window.android, and native replies come back through the bridge's __callback and __fire.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;

/**
 * 注册JS中转桥接处理
 */
public class JsBridgeHandler implements ActionHandler {
    /**
     * Built on the first handled request, and again when a request comes from another host, in a
     * fixed order: runtime, object script, bridge object, supported functions, init call. Later
     * requests from the same host reuse this list.
     */
    public final List<String> scripts = new ArrayList<>();

    /**
     * Host the cached scripts were built for; it is compared through Objects.equals, so two null
     * hosts count as the same host and do not trigger a rebuild.
     */
    private Object scriptsHost;

    /**
     * Only JsActionRequest instances are handled; any other ActionRequest type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean handleAction(ActionHandler.ActionRequest request) {
        JsActionRequest jsRequest = (JsActionRequest) request;
        // This context receives the scripts on every call, whether they were just built or reused.
        BridgeContext bridgeContext = jsRequest.getBridgeContext();
        Context ctx = jsRequest.getWebHost().context();
        // Config, script files and permissions are read while the list is empty or the host has
        // changed, so they come from the current request's host.
        Object host = jsRequest.getWebHost().sourceHost();
        // For requests from hosts A, A, B, A the list is built, reused, rebuilt for B, then
        // rebuilt for A, because only the last host is remembered. A completed build adds five
        // entries, so the empty test matters only before the first build or after outside code
        // clears the public list.
        if (scripts.isEmpty() || !Objects.equals(host, scriptsHost)) {
            // Clearing the list and recording the host before the build means the next request is
            // compared against this host.
            scripts.clear();
            scriptsHost = host;
            BridgeManager manager = BridgeManager.getInstance();
            BridgeConfig config = manager.getConfig(jsRequest.getWebHost().sourceHost());
            // Name of the window property holding the low-level runtime object; the default bridge
            // reaches it as window[runtimeName].
            String runtime = config.runtimeName;
            // A null result from ScriptLoader.load selects the built-in runtime below.
            String runtimeJs = ScriptLoader.load(ctx, config.runtimeScriptPath);
            if (runtimeJs == null) {
                // Default runtime: it keeps an existing window object of that name, or else
                // creates one whose invoke, subscribeEvent and nativeEvent JSON-stringify their
                // argument and pass the string to window.android.bridgeInvoke, subscribeEvent and
                // nativeEvent in turn, so native code receives text, not objects.
                runtimeJs = "window.%s = window.%s || function() {\n" +
                        "    return {\n" +
                        "        invoke: function(data) { window.android.bridgeInvoke(JSON.stringify(data)); },\n" +
                        "        subscribeEvent: function(data) { window.android.subscribeEvent(JSON.stringify(data)); },\n" +
                        "        nativeEvent: function(data) { window.android.nativeEvent(JSON.stringify(data));}\n" +
                        "    }\n" +
                        "}();";
                // Both placeholders take the runtime name; with runtime "nativeRt" the script
                // begins window.nativeRt = window.nativeRt || .... A runtime script loaded from a
                // file is used as is, without formatting.
                runtimeJs = String.format(runtimeJs, runtime, runtime);
            }
            scripts.add(runtimeJs);
            // Window property the page uses for the bridge; it names the bridge in the default
            // script, in the supportFunctions binding and in the init call.
            String objectName = config.bridgeAlias;
            // The object script is added as loaded, with no default text and no formatting,
            // between the runtime and the bridge script.
            String jsobject = ScriptLoader.load(ctx, config.objectScriptPath);
            scripts.add(jsobject);
            // Like the runtime, a loaded bridge script is used unformatted; only the built-in one
            // gets the names filled in.
            String initJs = ScriptLoader.load(ctx, config.bridgeScriptPath);
            // Default bridge object, used when no bridge script loads. It returns early if
            // window[bridgeName] already exists.
            if (initJs == null) {
                // In the default bridge, invoke packs {action, param}. When a callback is given,
                // as the second or third argument, it stores it in callbackPool under 'cbk_' plus
                // eight random hex digits, a dash and a counter, and sends that key as callbackKey
                // through window[runtimeName].invoke. Native code answers with __callback(key,
                // param), which runs the stored function once and deletes it; unknown keys are
                // ignored. invokeSync instead calls window.prompt with the text bridgeName +
                // 'Call' + action and the JSON {param}, then parses the reply, treating an empty
                // or null reply as {}.
                initJs = ";(function() {\n" +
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
                        "})();";
                // Fills bridgeName with objectName and runtimeName with runtime, in that order. In
                // the script, nativeEvent.on and subscribeEvent.on store an event object under an
                // id made of 'e_', eight random hex digits, a dash and a counter. They announce it
                // to native code through the runtime with action 'on' and return the id; once does
                // the same with once set to '1'. A function as second argument becomes the
                // callback. With an empty name or no callback function nothing is registered. off
                // takes an id, removing that entry, or a name, removing every entry with it, and
                // posts action 'off'.
                initJs = String.format(initJs, objectName, runtime);
            }
            // In the default bridge, native code delivers to the page through __fire(id, data).
            // Handlers set with on(action, fn) run first: each one whose key starts with the id is
            // called with data and a reply function. The reply function sends its argument back
            // through runtime invoke with data.cbk as the action, or does nothing when cbk is
            // absent. If any handler ran, dispatch stops. Otherwise the id is looked up in the
            // native-event table, then in the subscribe table, and the callback gets eventData,
            // also as extraData. A once entry is removed before its callback runs.
            scripts.add(initJs);
            // Fills info.supportFunctions on the bridge object when that object exists; with API
            // names {"sign","verify"} it becomes window.X.info.supportFunctions =
            // ["sign","verify"], with X being objectName and the names in the set's iteration
            // order.
            String bindVersionInfo = "if(window.%s) {window.%s.info.supportFunctions = %s;}";
            // A null store leaves values null, which produces an empty array below.
            PermissionStore store = PermissionStore.forHost(jsRequest.getWebHost().sourceHost());
            Set<String> values = null;
            // bindVersionInfo is reassigned only after format returns, so the catch still formats
            // the untouched template. Any exception from getApiNames or from building the JSON
            // gives an empty array instead of failing the request.
            try {
                if (store != null) {
                    // A null result here also leads to an empty array.
                    values = store.getApiNames(null);
                }
                if (values != null) {
                    bindVersionInfo = String.format(bindVersionInfo, objectName, objectName, new JSONArray(values).toString());
                } else {
                    bindVersionInfo = String.format(bindVersionInfo, objectName, objectName, new JSONArray().toString());
                }
            } catch (Exception e) {
                bindVersionInfo = String.format(bindVersionInfo, objectName, objectName, new JSONArray().toString());
            }
            // Added after the bridge script, so the bridge object can already exist when this
            // runs.
            scripts.add(bindVersionInfo);
            // The default bridge's init fires a document event named bridgeName + 'Ready' only
            // once, because its loaded flag ignores later calls. That script calls init at once
            // when the document is complete, and otherwise on DOMContentLoaded and load. This call
            // covers the case where init has not run yet, so listeners then see supportFunctions
            // already filled. The window check skips it when no bridge object exists.
            String initFunc = "if(window.%s) {window.%s.init();}";
            initFunc = String.format(initFunc, objectName, objectName);
            scripts.add(initFunc);
        }

        // The same cached strings go into each request's context, so a reused list is injected
        // again on every request.
        for (String script : scripts) {
            bridgeContext.addScript(script);
        }

        // Passes the filled context on; the boolean it returns becomes handleAction's result.
        return jsRequest.proceed(bridgeContext);
    }
}

/*
 * Holds three JavaScript sources as Kotlin strings, each layer built on the one before it. The
 * first defines window.dgRuntime, which turns every message into a JSON string and hands it to a
 * method on window.android. The second builds window.dgBridge. It keeps tables of callbacks,
 * handlers and events in the page and sends calls through window.dgRuntime. The third wraps
 * window.dgBridge in named JSBridge methods that take success and fail callbacks. Each layer looks
 * up the layer below it as a global only when it is called. So dgRuntime must exist before
 * dgBridge.invoke runs, and dgBridge must exist before JSBridge methods run.
 */
package com.ixdario.fido.client.core

/** JavaScript sources injected into web pages to expose the native bridge. */
object BridgeScripts {
    /**
     * The `||` keeps any existing window.dgRuntime, so injecting this script twice does not
     * replace the first object. Each of the three functions takes any value, passes it through
     * JSON.stringify and hands the string to window.android. invoke goes to bridgeInvoke, while
     * subscribeEvent and nativeEvent go to methods of the same name. None of them returns a value
     * to the caller, so any result has to reach the page by another path.
     */
    val dgRuntimeScript = """
        window.dgRuntime = window.dgRuntime || function() {
            console.log('dgRuntime init......');
            return {
                invoke: function(data) {
                    window.android.bridgeInvoke(JSON.stringify(data));
                },
                subscribeEvent: function(data) {
                    window.android.subscribeEvent(JSON.stringify(data));
                },
                nativeEvent: function(data) {
                    window.android.nativeEvent(JSON.stringify(data));
                }
            }
        }();
    """.trimIndent()

    /**
     * Runs once when injected and stops early if window.dgBridge already exists. invoke stores its
     * callback under a key made of 'cbk_', eight hex digits, a dash and a counter, for example
     * 'cbk_1a2b3c4d-1', and sends that key as callbackKey. __callback runs the stored callback
     * once and then deletes it. invokeSync instead calls window.prompt with 'dgBridgeCall' plus
     * the action and parses the returned text, using '{}' when it is empty. __fire first runs
     * every on() handler whose key starts with the given id and then returns. If none matches, it
     * dispatches the stored event and drops the event when once is '1'.
     */
    val dgBridgeScript = """
        ! function() {
            var init = function() {
                if (window.dgBridge) return;
                window.dgBridge = function() {
                    console.log('dgBridge init......');
                    const _MSGHANDLER_PREFFIX_ = 'dgBridgeCall';
                    var loaded = false;
                    var callbackPool = {};
                    var ack_no = 1;
                    var reqs = {};
                    var eventIdCount = 1;
                    var nativeEventList = {};
                    var subscribeEventList = {};

                    var isEmpty = function (obj){
                        if(typeof obj == "undefined" || obj == null || obj === ""){
                            return true;
                        }else{
                            return false;
                        }
                    };

                    var S4 = function() {
                        return (((1+Math.random())*0x10000)|0).toString(16).substring(1);
                    };

                    var guid = function() {
                        return S4()+S4()+'-';
                    };

                    var createEventObj = function(eventName, _param, _callback, once) {
                        if (isEmpty(eventName)) { return; };
                        var func = null;
                        var eventObj = {
                            id: 'e_' + guid() + eventIdCount++,
                            name: eventName,
                            once: once,
                        };
                        if (typeof _param == "function") {
                            eventObj.callback = _param;
                        } else {
                            if (_param) {
                                eventObj.param = _param;
                            }
                            if (typeof _callback == "function") {
                                eventObj.callback = _callback;
                            }
                        }
                        if (typeof eventObj.callback != "function") { return; };
                        return eventObj;
                    };

                    var removeEvent = function(event, _callback, eventList) {
                        /* event 可以是 eventId 或 eventName */
                        var postdata = {
                            'action': 'off',
                        };
                        var eventId = event + "";
                        var eventObj = eventList[eventId];
                        if (eventObj) {
                            postdata.id = eventId;
                            delete eventList[eventId];
                        } else {
                            postdata.name = eventId;
                            var keys = Object.keys(eventList);
                            keys.forEach(function (key, index) {
                                if (eventList[key].name === eventId) {
                                    delete eventList[key];
                                }
                            });
                        }
                        if (typeof _callback == "function") {
                            _callback(postdata);
                        }
                        return postdata;
                    };

                    return {
                        version: "1.1.0",
                        info: { supportFunctions: [] },
                        init: function() {
                            if (loaded) return;
                            console.log('dgBridge Ready.....');
                            var dgBridgeReadyEvent = new Event("dgBridgeReady");
                            document.dispatchEvent(dgBridgeReadyEvent);
                            loaded = true;
                        },
                        invokeSync: function(_action, _data) {
                            /* 同步方式，dgBridge.invokeSync('getDataWithParamCallback',{"a":"wl"}) */
                            var param = {
                                param: _data === undefined ? null : _data
                            };
                            param = JSON.stringify(param);
                            var ret = window.prompt(_MSGHANDLER_PREFFIX_ + _action, param);
                            return JSON.parse(ret || '{}');
                        },
                        invoke: function(_action, _data, _callback) {
                            /* 默认是异步方式，
                               带参数    dgBridge.invoke('getDataWithParamCallback', {"a":"wl"}, function(response){});
                               不带参数  dgBridge.invoke('getDataWithParamCallback', function(response){});
                             */
                            var fullParam = {
                                action: _action,
                                param: _data
                            };
                            var func = null;
                            if (typeof _data == "function") {
                                func = _data;
                                delete fullParam.param;
                            } else if (typeof _callback == "function") {
                                func = _callback;
                            }
                            if (func) { /* 如果有回调函数。 */
                                var rndKey = 'cbk_' + guid() + ack_no++;
                                fullParam.callbackKey = rndKey;
                                callbackPool[rndKey] = func;
                            }
                            window.dgRuntime.invoke(fullParam);
                        },
                        nativeEvent: {
                            on: function(eventName, _param, _callback) {
                                var eventObj = createEventObj(eventName, _param, _callback);
                                if(typeof eventObj == "undefined" || eventObj == null || eventObj === ""){return;}
                                nativeEventList[eventObj.id] = eventObj;
                                window.dgRuntime.nativeEvent({
                                    'action': 'on',
                                    'id': eventObj.id,
                                    'name': eventObj.name,
                                    'param': eventObj.param,
                                });
                                return eventObj.id;
                            },
                            once: function(eventName, _param, _callback) {
                                var eventObj = createEventObj(eventName, _param, _callback, '1');
                                if(typeof eventObj == "undefined" || eventObj == null || eventObj === ""){return;}
                                nativeEventList[eventObj.id] = eventObj;
                                window.dgRuntime.nativeEvent({
                                    'action': 'on',
                                    'id': eventObj.id,
                                    'name': eventObj.name,
                                    'param': eventObj.param,
                                    'once': eventObj.once,
                                });
                                return eventObj.id;
                            },
                            off: function(event, _callback) {
                                var postdata = removeEvent(event, _callback, nativeEventList);
                                window.dgRuntime.nativeEvent(postdata);
                            },
                        },
                        subscribeEvent: {
                            on: function(eventName, _param, _callback) {
                                var eventObj = createEventObj(eventName, _param, _callback);
                                if(typeof eventObj == "undefined" || eventObj == null || eventObj === ""){return;}
                                subscribeEventList[eventObj.id] = eventObj;
                                window.dgRuntime.subscribeEvent({
                                    'action': 'on',
                                    'id': eventObj.id,
                                    'name': eventObj.name,
                                    'param': eventObj.param,
                                });
                                return eventObj.id;
                            },
                            once: function(eventName, _param, _callback) {
                                var eventObj = createEventObj(eventName, _param, _callback, '1');
                                if(typeof eventObj == "undefined" || eventObj == null || eventObj === ""){return;}
                                subscribeEventList[eventObj.id] = eventObj;
                                window.dgRuntime.subscribeEvent({
                                    'action': 'on',
                                    'id': eventObj.id,
                                    'name': eventObj.name,
                                    'param': eventObj.param,
                                    'once': eventObj.once,
                                });
                                return eventObj.id;
                            },
                            off: function(event, _callback) {
                                var postdata = removeEvent(event, _callback, subscribeEventList);
                                window.dgRuntime.subscribeEvent(postdata);
                            },
                            trigger: function(eventName, _postdata) {
                                if (isEmpty(eventName)) { return; };
                                window.dgRuntime.subscribeEvent({
                                    'action': 'trigger',
                                    'name': eventName,
                                    'post': _postdata,
                                });
                            },
                        },
                        on: function(_action, _callback) {
                            reqs[_action + ""] = _callback;
                        },
                        off: function(_action) {
                            var eventId = _action + "";
                            if (!(typeof eventId === 'string' || eventId instanceof String)) { return; }
                            if (reqs.hasOwnProperty(eventId)) {
                                delete reqs[eventId];
                            }
                        },
                        __fire: function(_action, _data) {
                            var eventId = _action + "";
                            var isN2JS = false;
                            /* var n2jsPrefix = "N2JS_MULTI_" + eventId; */
                            var n2jsPrefix = eventId;
                            for (var key in reqs) {
                                if (!reqs.hasOwnProperty(key)) { continue; }
                                if (!(typeof key === 'string' || key instanceof String)) { continue; }
                                if (!key.startsWith(n2jsPrefix)) { continue; }
                                var func = reqs[key];
                                if (typeof func == 'function') {
                                    isN2JS = true;
                                    var respCallback = null;
                                    var callBackId = _data['cbk'];
                                    if (typeof callBackId != "undefined") {
                                        respCallback = function(data) {
                                            var fullParam = {
                                                action: callBackId,
                                                param: data
                                            };
                                            window.dgRuntime.invoke(fullParam);
                                        };
                                    }
                                    if (!respCallback) {
                                        respCallback = function(data) {};
                                    }
                                    func(_data, respCallback);
                                }
                            }
                            if (isN2JS) {
                                return;
                            }
                            var eventObj = nativeEventList[eventId];
                            if (eventObj) {
                                if (eventObj.once === '1') {
                                    delete nativeEventList[eventId];
                                }
                                eventObj.callback({
                                    'id': eventObj.id,
                                    'name': eventObj.name,
                                    'once': eventObj.once,
                                    'eventParam': eventObj.param,
                                    'eventData': _data['eventData'],
                                    'extraData': _data['eventData'],
                                });
                                return;
                            }
                            var eventObj = subscribeEventList[eventId];
                            if (eventObj) {
                                if (eventObj.once === '1') {
                                    delete subscribeEventList[eventId];
                                }
                                eventObj.callback({
                                    'id': eventObj.id,
                                    'name': eventObj.name,
                                    'once': eventObj.once,
                                    'eventParam': eventObj.param,
                                    'eventData': _data['eventData'],
                                    'extraData': _data['eventData'],
                                });
                                return;
                            }
                        },
                        __callback: function(_callbackKey, _param) {
                            var func = callbackPool[_callbackKey];
                            if (typeof func == 'function') {
                                func(_param);
                                /* 释放,只用一次 */
                                delete callbackPool[_callbackKey];
                            }
                        },
                    };
                }();
                if (document.readyState === 'complete') {
                    window.dgBridge.init();
                } else if (document.addEventListener) {
                    /* Use the handy event callback */
                    document.addEventListener( "DOMContentLoaded", window.dgBridge.init);
                    /* A fallback to window.onload, that will always work */
                    window.addEventListener( "load", window.dgBridge.init);
                }
            };
            init();
        }(window);
    """.trimIndent()

    /**
     * dgVersionCompare returns 1, -1, 0, or NaN for a malformed part, and pads the shorter version
     * with '0' parts. For example, '3.17' against '3.17.5' compares 3,17,0 with 3,17,5 and returns
     * -1. A JSBridge older than '3.17.5' is replaced, but its ready flag and queued callbacks are
     * carried over. ready() runs a callback at once or queues it until dgBridgeReady fires, and
     * that event also schedules checkWakeup. A call succeeds when res is '1' and fails when res is
     * '0', with data.msg renamed to errMsg. Any other res calls neither callback. The sync flag
     * sends the global-data calls through prompt.
     */
    val jsBridgeScript = """
        function dgVersionCompare(v1, v2, options) {
          var lexicographical = (options && options.lexicographical) || false,
              zeroExtend = (options && options.zeroExtend) || true,
              v1parts = (v1 || '0').split('.'), v2parts = (v2 || '0').split('.');
          function isValidPart(x) {
            return (lexicographical ? /^\d+[A-Za-zαß]*${'$'}/ : /^\d+[A-Za-zαß]?${'$'}/)
                .test(x)
          }
          if (!v1parts.every(isValidPart) || !v2parts.every(isValidPart)) {
            return NaN
          }
          if (zeroExtend) {
            while (v1parts.length < v2parts.length) {
              v1parts.push('0')
            }
            while (v2parts.length < v1parts.length) {
              v2parts.push('0')
            }
          }
          if (!lexicographical) {
            v1parts = v1parts.map(function(x) {
              var match = (/[A-Za-zαß]/).exec(x);
              return Number(
                  match ? x.replace(match[0], '.' + x.charCodeAt(match.index)) : x)
            });
            v2parts = v2parts.map(function(x) {
              var match = (/[A-Za-zαß]/).exec(x);
              return Number(
                  match ? x.replace(match[0], '.' + x.charCodeAt(match.index)) : x)
            })
          }
          for (var i = 0; i < v1parts.length; ++i) {
            if (v2parts.length == i) {
              return 1
            }
            if (v1parts[i] == v2parts[i]) {
              continue
            } else {
              if (v1parts[i] > v2parts[i]) {
                return 1
              } else {
                return -1
              }
            }
          }
          if (v1parts.length != v2parts.length) {
            return -1
          }
          return 0
        };

        var isReady = false;
        var pendingCallbacks = [];
        if (window.JSBridge &&
            dgVersionCompare(window.JSBridge.version, '3.17.5') == -1) {
          console.log('window.JSBridge changed');
          if (typeof window.JSBridge.isReady == 'function') {
            isReady = window.JSBridge.isReady();
          }
          if (typeof window.JSBridge.pendingCallbacks == 'function') {
            pendingCallbacks = window.JSBridge.pendingCallbacks();
          }
          window.JSBridge = null;
        }

        window.JSBridge = window.JSBridge || function(isReady, pendingCallbacks) {
          var version = '3.17.5';
          var isReady = isReady;
          var pendingCallbacks = pendingCallbacks;
          document.addEventListener &&
              document.addEventListener('dgBridgeReady', function() {
                for (var i = 0; i < pendingCallbacks.length; i++) {
                  if (typeof pendingCallbacks[i] == 'function') {
                    pendingCallbacks[i]();
                  }
                  /* 内存回收 */
                  delete pendingCallbacks[i];
                }

                console.log('JSBridge isReady');
                /* iOS 部分手机会出现 ready 事件触发时，App还未获得 */
                setTimeout(function () {
                  JSBridge.checkWakeup();
                }, 0.5);

                pendingCallbacks = [];
                isReady = true;
              }, false);

          var checkNested = function(obj) {
            var args = Array.prototype.slice.call(arguments, 1);
            for (var i = 0; i < args.length; i++) {
              if (!obj || !obj.hasOwnProperty(args[i])) {
                return false;
              }
              obj = obj[args[i]];
            }
            return true;
          };

          var jsbInvokeCall = function(methodName, param, event) {
            window.dgBridge &&
                window.dgBridge.invoke(methodName, param, function(response) {
                  response = response || {};
                  if (response.res === '1') {
                    if (typeof event.success == 'function') {
                      event.success(response.data);
                    }
                    return;
                  }
                  if (response.res === '0') {
                    if (typeof event.fail == 'function') {
                      if (checkNested(response, 'data', 'msg') &&
                          !checkNested(response, 'data', 'errMsg')) {
                        response.data.errMsg = response.data.msg;
                        delete response.data.msg;
                      }
                      event.fail(response.data);
                    }
                    return;
                  }
                });
          };

          var jsbInvokeSyncCall = function(methodName, param, event) {
            if (!window.dgBridge) {
              return;
            }
            var response = window.dgBridge.invokeSync(methodName, param);
            if (response.res === '1') {
              if (typeof event.success == 'function') {
                event.success(response.data);
              }
              return response;
            }
            if (response.res === '0') {
              if (typeof event.fail == 'function') {
                if (checkNested(response, 'data', 'msg') &&
                    !checkNested(response, 'data', 'errMsg')) {
                  response.data.errMsg = response.data.msg;
                  delete response.data.msg;
                }
                event.fail(response.data);
              }
              return response;
            }
            return;
          };

          var yssJsbInvokeCall = function(methodName, data) {
            data = data || {};
            var param = Object.assign({}, data);
            delete param.success;
            delete param.fail;
            jsbInvokeCall(methodName, param, data);
          };
          var S4 = function() {
            return (((1 + Math.random()) * 0x10000) | 0).toString(16).substring(1);
          };

          var guid = function() {
            return S4() + S4() + '';
          };

          return {
            version: version,
                isReady:
                    function() {
                      return isReady;
                    },
                pendingCallbacks:
                    function() {
                      return pendingCallbacks;
                    },
                ready:
                    function(callback) {
                      ('function' == typeof callback) &&
                          (isReady ? callback() : pendingCallbacks.push(callback))
                    },
                checkJsApi:
                    function(data) {
                      data = data || {};
                      if (!window.dgBridge) {
                        if (typeof data.fail == 'function') {
                          data.fail(
                              {errCode: 10004, errMsg: 'window.dgBridge undefined'});
                        }
                        return;
                      }
                      if (typeof data.success != 'function') {
                        return;
                      }
                      var jsApiRenameMethods = {
                        onResume: 'onPageResume',
                        onPause: 'onPagePause',
                        dengluYSS: 'login',
                        yonghuxinxiYSS: 'getUserInfo',
                        dengchuYSS: 'logout'
                      };
                      var jsApiList = data.jsApiList;
                      if (!Array.isArray(window.dgBridge.info.supportFunctions) ||
                          window.dgBridge.info.supportFunctions.length == 0) {
                        /* supportFunctions 未注入完成，走壳验证 */
                        jsbInvokeCall(
                            'checkJsApi', {
                              renameAPIKeys: jsApiRenameMethods,
                              jsApiList: jsApiList,
                            },
                            data);
                        return;
                      }
                      var checkResult = {};
                      if (typeof jsApiList == 'string') {
                        checkResult[jsApiList] =
                            window.dgBridge.info.supportFunctions.includes(
                                jsApiRenameMethods[jsApiList] || jsApiList);
                      } else if (Array.isArray(jsApiList)) {
                        jsApiList.forEach(function(key) {
                          checkResult[key] =
                              window.dgBridge.info.supportFunctions.includes(
                                  jsApiRenameMethods[key] || key);
                        });
                      }
                      data.success({checkResult});
                    },
                eventBus: {
                  on:
                      function(eventName, param, callback) {
                        return window.dgBridge.subscribeEvent.on(
                            eventName, param, callback);
                      },
                  one:
                      function(eventName, param, callback) {
                        return window.dgBridge.subscribeEvent.once(
                            eventName, param, callback);
                      },
                  off:
                      function(event, callback) {
                        window.dgBridge.subscribeEvent.off(event, callback);
                      },
                  trigger:
                      function(eventName, postdata) {
                        window.dgBridge.subscribeEvent.trigger(eventName, postdata);
                      }
                },
                scanCode:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'scanCode', {
                            onlyFromCamera: data.onlyFromCamera ? true : false,
                            scanType: data.scanType || ['qrCode', 'barCode']
                          },
                          data);
                    },
                setSessionGlobalData:
                    function(data) {
                      data = data || {};
                      if (data.sync) {
                        jsbInvokeSyncCall(
                            'setSessionGlobalData', {
                              key: data.key,
                              data: data.data,
                              public: data.public,
                              scope: data.scope || []
                            },
                            data);
                        return;
                      }
                      jsbInvokeCall(
                          'setSessionGlobalData', {
                            key: data.key,
                            data: data.data,
                            public: data.public,
                            scope: data.scope || []
                          },
                          data);
                    },
                getSessionGlobalData:
                    function(data) {
                      data = data || {};
                      if (data.sync) {
                        jsbInvokeSyncCall(
                            'getSessionGlobalData', {
                              key: data.key,
                              public: data.public,
                              source: data.source,
                            },
                            data);
                        return;
                      }
                      jsbInvokeCall(
                          'getSessionGlobalData', {
                            key: data.key,
                            public: data.public,
                            source: data.source,
                          },
                          data);
                    },
                setLocalGlobalData:
                    function(data) {
                      data = data || {};
                      if (data.sync) {
                        jsbInvokeSyncCall(
                            'setLocalGlobalData', {
                              key: data.key,
                              data: data.data,
                              uid: data.uid,
                              public: data.public,
                              scope: data.scope || []
                            },
                            data);
                        return;
                      }
                      jsbInvokeCall(
                          'setLocalGlobalData', {
                            key: data.key,
                            data: data.data,
                            uid: data.uid,
                            public: data.public,
                            scope: data.scope || []
                          },
                          data);
                    },
                getLocalGlobalData:
                    function(data) {
                      data = data || {};
                      if (data.sync) {
                        jsbInvokeSyncCall(
                            'getLocalGlobalData', {
                              key: data.key,
                              uid: data.uid,
                              public: data.public,
                              source: data.source,
                            },
                            data);
                        return;
                      }
                      jsbInvokeCall(
                          'getLocalGlobalData', {
                            key: data.key,
                            uid: data.uid,
                            public: data.public,
                            source: data.source,
                          },
                          data);
                    },
                makePhoneCall:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'makePhoneCall', {phoneNumber: data.phoneNumber || ''}, data);
                    },
                setClipboardData:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('setClipboardData', {data: data.data || ''}, data);
                    },
                getClipboardData:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('getClipboardData', {}, data);
                    },
                getSystemInfo:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'getSystemInfo', {
                            jsVersion: version,
                          },
                          data);
                    },
                openMarket:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('openMarket', param, data);
                    },
                getInstallState:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'getInstallState', {
                            scheme: data.scheme || '',
                            packageName: data.packageName || '',
                          },
                          data);
                    },
                getNetworkType:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('getNetworkType', {}, data);
                    },
                openSettingsPage:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('openSettingsPage', {}, data);
                    },
                openWindow:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'openWindow', {
                            url: data.url || '',
                            type: data.type || 0,
                            closeBounce: data.closeBounce || false,
                            supportedScreenOrientation: data.supportedScreenOrientation,
                            firstShowOrientation: data.firstShowOrientation,
                          },
                          data);
                    },
                getCurrentWindows:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('getCurrentWindows', {}, data);
                    },
                closeWindow:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'closeWindow',
                          {level: data.level || 1, ignoreTop: data.ignoreTop}, data);
                    },
                setNavigationBarTitle:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'setNavigationBarTitle', {
                            title: data.title || '',
                          },
                          data);
                    },
                setNavigationBarColor:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'setNavigationBarColor', {
                            frontColor: data.frontColor || '',
                            backgroundColor: data.backgroundColor || '',
                          },
                          data);
                    },
                setOptionMenu:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'setOptionMenu', {menus: data.menus, hideMore: data.hideMore},
                          data);
                    },
                showOptionMenu:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('showOptionMenu', {}, data);
                    },
                hideOptionMenu:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('hideOptionMenu', {}, data);
                    },
                onOptionMenu:
                    function(callback) {
                      return window.dgBridge.nativeEvent.on(
                          'onNavBarRightItemClick', function(event) {
                            callback(event.eventData);
                          });
                    },
                setNavBarLeftItems:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'setNavBarLeftItems', {items: data.items || []}, data);
                    },
                setNavBarRightItems:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'setNavBarRightItems', {items: data.items || []}, data);
                    },
                onNavBarLeftItemClick:
                    function(callback) {
                      return window.dgBridge.nativeEvent.on(
                          'onNavBarLeftItemClick', function(event) {
                            callback(event.eventData);
                          });
                    },
                onNavBarRightItemClick:
                    function(callback) {
                      return window.dgBridge.nativeEvent.on(
                          'onNavBarRightItemClick', function(event) {
                            callback(event.eventData);
                          });
                    },
                login:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('login', param, data);
                    },
                getUserInfo:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('getUserInfo', param, data);
                    },
                logout:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('logout', param, data);
                    },
                navigateToMiniProgram:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'navigateToMiniProgram',
                          {data: data.data || {}, needRsp: data.needRsp || false},
                          data);
                    },
                onPause:
                    function(callback) {
                      return window.dgBridge.nativeEvent.on('onPagePause', function() {
                        callback();
                      });
                    },
                onResume:
                    function(callback) {
                      return window.dgBridge.nativeEvent.on(
                          'onPageResume', function(event) {
                            console.log('onPageResume .......');
                            JSBridge.checkWakeup();

                            callback(event.eventData);
                          });
                    },
                onVoiceOverStatus:
                    function(callback) {
                      return window.dgBridge.nativeEvent.on('onVoiceOverStatus', function(event) {
                        callback(event.eventData);
                      });
                    },
                onPushRegistrationId:
                    function(callback) {
                      return window.dgBridge.nativeEvent.on(
                          'onPushRegistrationId', function(event) {
                            callback(event.eventData);
                          });
                    },
                getLastRspData:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('getLastRspData', {}, data);
                    },
                getContext:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('getContext', {}, data);
                    },
                startLiveDetect:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('startLiveDetect', {}, data);
                    },
                preventScreenshot:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('preventScreenshot', {}, data);
                    },
                onScreenshot:
                    function(callback) {
                      return window.dgBridge.nativeEvent.on('onScreenshot', function() {
                        callback();
                      });
                    },
                onNetworkStatusChange:
                    function(callback) {
                      return window.dgBridge.nativeEvent.on('onNetworkStatusChange', function(event) {
                        callback(event.eventData);
                      });
                    },
                request:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'request', {
                            url: data.url,
                            method: data.method || 'GET',
                            data: data.data || {},
                            header: data.header || {},
                            tag: data.tag || {},
                          },
                          data);
                    },
                getLocation:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('getLocation', param, data);
                    },
                openLocation:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'openLocation', {
                            latitude: data.latitude || 0,
                            longitude: data.longitude || 0,
                            scale: data.scale || 0,
                            name: data.name || '',
                            address: data.address || '',
                            phone: data.phone || '',
                            type: data.type || '',
                          },
                          data);
                    },
                chooseImage:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'chooseImage', {
                            count: data.count || 9,
                            sizeType: data.sizeType || ['original', 'compressed'],
                            sourceType: data.sourceType || ['album', 'camera'],
                            quality: data.quality || 80,
                            retainMetadata: data.retainMetadata,
                            addLocation: data.addLocation,
                            jwtPayload: data.jwtPayload,
                            watermark: data.watermark,
                          },
                          data);
                    },
                previewImage:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'previewImage',
                          {urls: data.urls || [], current: data.current || ''}, data);
                    },
                compressImage:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'compressImage', {
                            src: data.src,
                            quality: data.quality || 80,
                          },
                          data);
                    },
                saveImageToAlbum:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'saveImageToAlbum', {
                            src: data.src,
                          },
                          data);
                    },
                cutImage:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'cutImage', {
                            src: data.src,
                            width: data.width,
                            height: data.height,
                            dx: data.dx || 0,
                            dy: data.dy || 0,
                          },
                          data);
                    },
                scaleImage:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'scaleImage', {
                            src: data.src,
                            ratio: data.ratio,
                          },
                          data);
                    },
                uploadFile:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      delete param.onProgress;
                      jsbInvokeCall('uploadFile', param, data);
                    },
                downloadFile:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'downloadFile', {
                            reqId: data.reqId,
                            url: data.url,
                            data: data.data || {},
                            header: data.header || {},
                          },
                          data);
                    },
                chooseFile:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('chooseFile', {}, data);
                    },
                openFile:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'openFile', {
                            filePath: data.filePath,
                            fileType: data.fileType,
                          },
                          data);
                    },
                onFileProgress:
                    function(callback) {
                      return window.dgBridge.nativeEvent.on(
                          'onFileProgress', function(event) {
                            callback(event.eventData);
                          });
                    },
                switchTab:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'switchTab', {tag: data.tag || '', data: data.data || ''},
                          data);
                    },
                setAppBadge:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'setAppBadge', {
                            badge: data.badge,
                          },
                          data);
                    },
                showTabBarBadge:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'showTabBarBadge', {
                            tag: data.tag || '',
                            text: data.text || '',
                            redDot: data.redDot || false
                          },
                          data);
                    },
                hideTabBarBadge:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'hideTabBarBadge', {
                            tag: data.tag || '',
                          },
                          data);
                    },
                hideScrollbar:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('hideScrollbar', {}, data);
                    },
                showScrollbar:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('showScrollbar', {}, data);
                    },
                showLoading:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'showLoading', {
                            title: data.title,
                            desc: data.desc,
                            style: data.style,
                            zIndex: data.zIndex || 0,
                            needMask: data.needMask || false,
                          },
                          data);
                    },
                hideLoading:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('hideLoading', {}, data);
                    },
                showToast:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'showToast', {
                            icon: data.icon,
                            title: data.title,
                            duration: data.duration,
                          },
                          data);
                    },
                showModal:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('showModal', param, data);
                    },
                clearCache:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('clearCache', {}, data);
                    },
                captureScreen:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'captureScreen', {
                            fullScreen: data.fullScreen || false,
                          },
                          data);
                    },
                shareWebpage:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'shareWebpage', {
                            data: data.data || {},
                            scene: data.scene || 'WXSession',
                          },
                          data);
                    },
                setShareData:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('setShareData', param, data);
                    },
                setToolbarMenu:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'setToolbarMenu', {
                            defaultMenus: data.defaultMenus,
                            customMenus: data.customMenus
                          },
                          data);
                    },
                showToolbarMenu:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('showToolbarMenu', {}, data)
                    },
                onToolbarMenu:
                    function(callback) {
                      return window.dgBridge.nativeEvent.on(
                          'onToolbarMenu', function(event) {
                            callback(event.eventData);
                          });
                    },
                belrerixDevice:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'belrerixDevice',
                          {data: data.data || {}, action: data.action || ''}, data);
                    },
                belrerixCertificate:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'belrerixCertificate',
                          {data: data.data || {}, action: data.action || ''}, data);
                    },
                belrerixCrypto:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'belrerixCrypto',
                          {data: data.data || {}, action: data.action || ''}, data);
                    },
                belrerixSigned:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'belrerixSigned',
                          {data: data.data || {}, action: data.action || ''}, data);
                    },
                belrerixMobileSign:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'belrerixMobileSign',
                          {data: data.data || {}, action: data.action || ''}, data);
                    },
                chooseVideo:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('chooseVideo', param, data);
                    },
                requestDBAuth:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'requestDBAuth', {
                            data: data.data,
                          },
                          data);
                    },

                requestXDAuth:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'requestXDAuth', {
                            data: data.data,
                          },
                          data);
                    },
                requestAuth:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'requestAuth', {
                            xdAuth: data.xdAuth,
                            mp: data.mp,
                            dabby: data.dabby,
                          },
                          data);
                    },
                shareToApp:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'shareToApp', {
                            target: data.target,
                            type: data.type,
                            scene: data.scene,
                            data: data.data,
                          },
                          data);
                    },
                navBarDesignSize:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('navBarDesignSize', {}, data);
                    },
                setNavbarAttributes:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('setNavbarAttributes', param, data);
                    },
                verifyFaceType:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall('verifyFaceType', {}, data);
                    },
                exportLogs:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'exportLogs', {
                            module: data.module,
                            needShare: data.needShare,
                          },
                          data);
                    },
                showSideMenu:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('showSideMenu', param, data);
                    },
                showGlobalSideMenu:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('showGlobalSideMenu', param, data);
                    },
                hideSideMenu:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('hideSideMenu', param, data);
                    },
                addNotificationMessage:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('addNotificationMessage', param, data);
                    },
                TXIM:
                    function(data) {
                      data = data || {};
                      jsbInvokeCall(
                          'TXIM', {
                            action: data.action || '',
                            data: data.data || {},
                          },
                          data);
                    },
                openBusinessLicence:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('openBusinessLicence', param, data);
                    },
                businessLicenceEvent:
                    function(callback) {
                      window.dgBridge.on(
                          'N2JS_MULTI_businessLicenceEvent_' + guid(), callback);
                    },
                markupImage:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('markupImage', param, data);
                    },
                snapshotAndMarkup:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('snapshotAndMarkup', param, data);
                    },
                onDeviceShake:
                    function(callback) {
                      return window.dgBridge.nativeEvent.on(
                          'onDeviceShake', function() {
                            callback();
                          });
                    },
                openWXCustomerService:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('openWXCustomerService', param, data);
                    },
                previewVideo:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('previewVideo', param, data);
                    },
                captureVideo:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('captureVideo', param, data);
                    },
                openXYMeeting:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('openXYMeeting', param, data);
                    },
                dengluYSS:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('login', param, data);
                    },
                yonghuxinxiYSS:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('getUserInfo', param, data);
                    },
                yonghuxinxiYST:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('yonghuxinxiYST', param, data);
                    },
                getUserInfo:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('yst_getUserInfo', param, data);
                    },
                dengchuYSS:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('logout', param, data);
                    },
                authSDKLogin:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('authSDKLogin', param, data);
                    },
                authSDKVerify:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('authSDKVerify', param, data);
                    },
                authSDKLogout:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('authSDKLogout', param, data);
                    },
                authSDKDelete:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('authSDKDelete', param, data);
                    },
                authSDKOpenUrl:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('authSDKOpenUrl', param, data);
                    },
                common:
                    function(data) {
                      data = data || {};
                      var methodName = data.methodName || '';
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall(methodName, param, data);
                    },
                showImageModal:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('showImageModal', param, data);
                    },
                openVideoPlayer:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      delete param.success;
                      delete param.fail;
                      jsbInvokeCall('openVideoPlayer', param, data);
                    },
                startTXSpeechRecognizer:
                    function(data) {
                      data = data || {};
                      var _guid = guid();
                      var param = Object.assign({}, data);
                      param.guid = _guid;
                      delete param.success;
                      delete param.fail;
                      delete param.onVolumeChanged;
                      delete param.onRecognizing;
                      delete param.onComplete;
                      delete param.onError;
                      if (typeof data['onVolumeChanged'] == 'function') {
                        window.dgBridge.on(
                            'N2JS_MULTI_TXSpeechRecognizer_onVolumeChanged_' + _guid,
                            data['onVolumeChanged']);
                      }
                      if (typeof data['onRecognizing'] == 'function') {
                        window.dgBridge.on(
                            'N2JS_MULTI_TXSpeechRecognizer_onRecognizing_' + _guid,
                            data['onRecognizing']);
                      }
                      window.dgBridge.on(
                          'N2JS_MULTI_TXSpeechRecognizer_onComplete_' + _guid,
                          function(res, respCallback) {
                            if (typeof data['onComplete'] == 'function') {
                              data['onComplete'](res);
                            }
                            window.dgBridge.off(
                                'N2JS_MULTI_TXSpeechRecognizer_onVolumeChanged_' +
                                _guid);
                            window.dgBridge.off(
                                'N2JS_MULTI_TXSpeechRecognizer_onRecognizing_' + _guid);
                            window.dgBridge.off(
                                'N2JS_MULTI_TXSpeechRecognizer_onComplete_' + _guid);
                            window.dgBridge.off(
                                'N2JS_MULTI_TXSpeechRecognizer_onError_' + _guid);
                          });
                      window.dgBridge.on(
                          'N2JS_MULTI_TXSpeechRecognizer_onError_' + _guid,
                          function(res, respCallback) {
                            if (typeof data['onError'] == 'function') {
                              data['onError'](res);
                            }
                            window.dgBridge.off(
                                'N2JS_MULTI_TXSpeechRecognizer_onVolumeChanged_' +
                                _guid);
                            window.dgBridge.off(
                                'N2JS_MULTI_TXSpeechRecognizer_onRecognizing_' + _guid);
                            window.dgBridge.off(
                                'N2JS_MULTI_TXSpeechRecognizer_onComplete_' + _guid);
                            window.dgBridge.off(
                                'N2JS_MULTI_TXSpeechRecognizer_onError_' + _guid);
                          });
                      jsbInvokeCall('startTXSpeechRecognizer', param, data);
                      return _guid;
                    },
                stopTXSpeechRecognizer:
                    function(data) {
                      data = data || {};
                      var param = Object.assign({}, data);
                      var _guid = param.guid;
                      delete param.success;
                      delete param.fail;
                      window.dgBridge.off(
                          'N2JS_MULTI_TXSpeechRecognizer_onVolumeChanged_' + _guid);
                      window.dgBridge.off(
                          'N2JS_MULTI_TXSpeechRecognizer_onRecognizing_' + _guid);
                      window.dgBridge.off(
                          'N2JS_MULTI_TXSpeechRecognizer_onComplete_' + _guid);
                      window.dgBridge.off(
                          'N2JS_MULTI_TXSpeechRecognizer_onError_' + _guid);
                      jsbInvokeCall('stopTXSpeechRecognizer', param, data);
                    },

                saveData:
                    function(data) {
                      yssJsbInvokeCall('saveData', data);
                    },
                createAppShortcutItems:
                    function(data) {
                      yssJsbInvokeCall('createAppShortcutItems', data);
                    },
                setAppGroupData:
                    function(data) {
                      yssJsbInvokeCall('setAppGroupData', data);
                    },
                getAppGroupData:
                    function(data) {
                      yssJsbInvokeCall('getAppGroupData', data);
                    },
                reloadWidgetTimelines:
                    function(data) {
                      yssJsbInvokeCall('reloadWidgetTimelines', data);
                    },
                setupScreenOrientation:
                    function(data) {
                      yssJsbInvokeCall('setupScreenOrientation', data);
                    },

                jpushGetRegistrationId:
                    function(data) {
                      yssJsbInvokeCall('jpushGetRegistrationId', data);
                    },
                jpushSetBadge:
                    function(data) {
                      yssJsbInvokeCall('jpushSetBadge', data);
                    },
                jpushGetBadge:
                    function(data) {
                      yssJsbInvokeCall('jpushGetBadge', data);
                    },
                jpushRemoveAllNotification:
                    function(data) {
                      yssJsbInvokeCall('jpushRemoveAllNotification', data);
                    },

                setupScreenOrientation:
                    function(data) {
                      yssJsbInvokeCall('setupScreenOrientation', data);
                    },
                YSSVideoFeed:
                    function(data) {
                      yssJsbInvokeCall('YSSVideoFeed', data);
                    },
                saveCookies:
                    function(data) {
                      yssJsbInvokeCall('saveCookies', data);
                    },
                alipay:
                    function(data) {
                      yssJsbInvokeCall('alipay', data);
                    },
                uppay:
                    function(data) {
                      yssJsbInvokeCall('uppay', data);
                    },
                wxpay:
                    function(data) {
                      yssJsbInvokeCall('wxpay', data);
                    },
                wxAppPay:
                    function(data) {
                      yssJsbInvokeCall('wxAppPay', data);
                    },
                YSHMeeting:
                    function(data) {
                      yssJsbInvokeCall('YSHMeeting', data);
                    },
                getZipFile:
                    function(data) {
                      yssJsbInvokeCall('getZipFile', data);
                    },
                writeLocalLog:
                    function(data) {
                      yssJsbInvokeCall('writeLocalLog', data);
                    },
                checkLocalFileExists:
                    function(data) {
                      yssJsbInvokeCall('checkLocalFileExists', data);
                    },
                scanImage:
                    function(data) {
                      yssJsbInvokeCall('scanImage', data);
                    },
                deleteLocalFile:
                    function(data) {
                      yssJsbInvokeCall('deleteLocalFile', data);
                    },
                checkNetworkState:
                    function(data) {
                      yssJsbInvokeCall('checkNetworkState', data);
                    },
                exitApp:
                    function(data) {
                      yssJsbInvokeCall('exitApp', data);
                    },
                checkPermission:
                    function(data) {
                      yssJsbInvokeCall('checkPermission', data);
                    },
                notificationChannel:
                    function(data) {
                      yssJsbInvokeCall('notificationChannel', data);
                    },
                openNotificationSetting:
                    function(data) {
                      yssJsbInvokeCall('openNotificationSetting', data);
                    },
                checkTrustUrl:
                    function(data) {
                      yssJsbInvokeCall('checkTrustUrl', data);
                    },
                getVoiceOverStatus:
                    function(data) {
                      yssJsbInvokeCall('getVoiceOverStatus', data);
                    },
                openApplication:
                    function(data) {
                      yssJsbInvokeCall('openApplication', data);
                    },
                regOperation:
                    function(data) {
                      yssJsbInvokeCall('regOperation', data);
                    },
                authOperation:
                    function(data) {
                      yssJsbInvokeCall('authOperation', data);
                    },
                startFosBioassay:
                    function(data) {
                      yssJsbInvokeCall('startFosBioassay', data);
                    },
                onNetworkOperation: function(callback) {
                    return JSBridge.eventBus.on("onNetworkOperation", {}, function(event){
                        callback(event);
                    });
                },
                callbackOperation:
                    function(data) {
                      yssJsbInvokeCall('callbackOperation', data);
                    },
                switchAppEnv:
                    function(data) {
                      yssJsbInvokeCall('switchAppEnv', data);
                    },
                getAppEnv:
                    function(data) {
                      yssJsbInvokeCall('getAppEnv', data);
                    },
                checkWakeup:
                    function(data) {
                      console.log('checkWakeup .......');
                      function success(res) {
                        console.log('success: ' + JSON.stringify(res));
                        if (data && data.success) {
                          data.success(res);
                        } else {
                          var uri = res.data.uri;
                          if (typeof uri === 'undefined') {
                            console.log('undefined 。。。。');
                            return;
                          }
                          JSBridge.checkTrustUrl({
                            url: uri,
                            showErrorPage: true,
                            success: function(res) {
                              JSBridge.wakeup(uri);
                            },
                            fail: function(res) {
                              console.log('fail: ' + JSON.stringify(res));
                            }
                          });
                        }
                      }

                      function fail(res) {
                        console.log('fail: ' + JSON.stringify(res));
                        if (data && data.fail) {
                          data.fail(res);
                        }
                      }

                      JSBridge.getSessionGlobalData({
                        key: 'AppWakeupData',
                        public: true,
                        sync: true,
                        success: success,
                        fail: fail
                      });

                      JSBridge.setSessionGlobalData({
                        key: 'AppWakeupData',
                        public: true,
                        sync: true,
                        data: '',
                        success: function(res) {
                          console.log(
                              'setSessionGlobalData success: ' + JSON.stringify(res));
                        },
                        fail: function(res) {
                          console.log(
                              'setSessionGlobalData fail: ' + JSON.stringify(res));
                        }
                      });
                    },

                wakeup: function(uri) {
                  if (typeof uri === 'undefined') {
                    console.log('undefined 。。。。');
                    return;
                  }
                  var urlString = uri.toString();
                  if (urlString.indexOf('/dgauth') !== -1) {
                    var searchParams = new URL(uri).searchParams;
                    var error_code = searchParams.get('error_code');
                    if (error_code) {
                      console.log('取消登录：' + error_code);
                      // JSBridge.showToast({
                      //   duration: 2000,
                      //   title: '你已取消登录',
                      //   success: function(res) {
                      //     console.log('success: ' + JSON.stringify(res));
                      //   },
                      //   fail: function(res) {
                      //     console.log('fail: ' + JSON.stringify(res));
                      //   }
                      // });
                      // return;
                    }

                    var customUrl = '';
                    JSBridge.getLocalGlobalData({
                      key: 'auth_debug_url',
                      public: true,
                      sync: true,
                      success: function(res) {
                        customUrl = res.data;
                      },
                    });
                    console.log('认证调试url： ' + customUrl);
                    console.log('唤起uri： ' + uri);
                    var thirdInfo = {urlScheme: uri};
                    JSBridge.dengluYSS({
                      customUrl: customUrl,
                      thirdInfo: thirdInfo,
                      authExtraInfo: {
                        loginAccountType: 'human',
                        showRegisterEntry: 1,
                        loginWay: 'none'
                      },
                      success: function(res) {
                        console.log('login success:');
                        console.log('success: ' + JSON.stringify(res));

                        var tab = searchParams.get('switchTab');
                        var landing_url = searchParams.get('landing_url');
                        if (tab) {
                          JSBridge.switchTab({
                            tag: tab,
                            success: function(res) {
                              console.log('success: ' + JSON.stringify(res));
                            },
                            fail: function(res) {
                              console.log('fail: ' + JSON.stringify(res));
                            }
                          });
                        } else if (landing_url) {
                          JSBridge.openWindow({
                            url: landing_url,
                            success: function(res) {
                              console.log('success: ' + JSON.stringify(res));
                            },
                            fail: function(res) {
                              console.log('fail: ' + JSON.stringify(res));
                            }
                          });
                        }
                      },
                      fail: function(res) {
                        console.log('login fail:');
                        console.log(res);
                        JSBridge.hideLoading();

                        var content = res.data.errmsg + '(' + res.data.errcode + ')';
                        if (typeof res.data.errmsg === 'undefined') {
                          content = res.data.errMsg + '(' + res.data.errCode + ')';
                        }

                        var isCancel = content.includes('(20003)');
                        if (isCancel) {
                          if (res.data.data) {
                            if (res.data.data.errcode == 0) {
                              console.log('绑定完成');
                              return;
                            }
                          }
                            JSBridge.showToast({
                                icon: 'error',
                                title: '取消认证'
                            });
                        } else {
                            JSBridge.showModal({
                                          title: '提示',
                                          content: content,
                                          buttons: [
                                            {id: 'ok', text: '确定'},
                                          ],
                                        });
                        }
                      },
                    });
                  }
                }
          }
        }(isReady, pendingCallbacks);
    """.trimIndent()
}

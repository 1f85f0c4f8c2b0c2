/*
 * The page's side of the app's bridge: bridge(group, action, args, done) calls
 * window.WSCNJSBridge.call(group, action, argsJson); an answer comes back through
 * window.__wscnBridgeCallback(callbackId, {success, data}) and done gets its data. A screen may
 * answer one call more than once (the article again once its extras are in): done runs each time.
 */
(function () {
    var pending = {};
    var next = 0;

    window.__wscnBridgeCallback = function (callbackId, answer) {
        var done = pending[callbackId];
        if (done && answer && answer.success) {
            done(answer.data);
        }
    };

    window.bridge = function (group, action, args, done) {
        args = args || {};
        args.callbackId = String(++next);
        if (done) {
            pending[args.callbackId] = done;
        }
        window.WSCNJSBridge.call(group, action, JSON.stringify(args));
    };
})();

// Injected into game pages: forwards each {event, payload} message the game posts to the
// app's "Android" bridge (ChimeraGameEventHandler.postMessage).
window.addEventListener('message', function (e) {
    var data = typeof e.data === 'string' ? e.data : JSON.stringify(e.data);
    if (window.Android && data && data.indexOf('"event"') >= 0) window.Android.postMessage(data);
});

// The diary editor page. RichEditor (Java) calls RE.*; the page answers through RichEditorBridge.
var RE = {};
RE.editor = document.getElementById('editor');
RE.state = null;

RE.report = function () {
    RichEditorBridge.onHtmlChanged(RE.editor.innerHTML);
};

// Reports the formats at the caret when they change, e.g. "BOLD,JUSTIFYLEFT".
RE.reportDecorations = function () {
    var names = ['bold', 'italic', 'underline', 'justifyLeft', 'justifyCenter', 'justifyRight'];
    var on = names.filter(function (n) { return document.queryCommandState(n); });
    var state = on.join(',').toUpperCase();
    if (state !== RE.state) {
        RE.state = state;
        RichEditorBridge.onDecorationChanged(state);
    }
};

RE.hasCaret = function () {
    var sel = window.getSelection();
    return sel.rangeCount > 0 && RE.editor.contains(sel.anchorNode);
};

RE.caretToEnd = function () {
    var range = document.createRange();
    range.selectNodeContents(RE.editor);
    range.collapse(false);
    var sel = window.getSelection();
    sel.removeAllRanges();
    sel.addRange(range);
};

RE.setHtml = function (html) {
    RE.editor.innerHTML = html;
    RE.report();
};

// Commands act at the caret; without one inside the editor they act at its end.
RE.exec = function (command, value) {
    if (!RE.hasCaret()) RE.caretToEnd();
    document.execCommand(command, false, value === undefined ? null : value);
    RE.reportDecorations();
};

RE.attr = function (text) {
    return String(text).replace(/&/g, '&amp;').replace(/"/g, '&quot;').replace(/</g, '&lt;');
};

RE.insertImage = function (url, alt) {
    RE.exec('insertHTML', '<img src="' + RE.attr(url) + '" alt="' + RE.attr(alt) + '" width="100%"><br>');
};

RE.focus = function () {
    var inside = RE.hasCaret();
    RE.editor.focus();
    if (!inside) RE.caretToEnd();
};

RE.setInputEnabled = function (enabled) {
    RE.editor.contentEditable = enabled ? 'true' : 'false';
};

RE.setBackground = function (url) {
    document.body.style.backgroundImage = 'url("' + String(url).replace(/"/g, '%22') + '")';
};

RE.setBaseColor = function (color) { RE.editor.style.color = color; };
RE.setBaseFontSize = function (px) { RE.editor.style.fontSize = px + 'px'; };
RE.setPadding = function (l, t, r, b) {
    RE.editor.style.padding = t + 'px ' + r + 'px ' + b + 'px ' + l + 'px';
};

RE.editor.addEventListener('input', RE.report);
document.addEventListener('selectionchange', function () {
    if (RE.hasCaret()) RE.reportDecorations();
});
RE.editor.addEventListener('click', function (e) {
    if (e.target.tagName === 'IMG') RichEditorBridge.onImageClick(e.target.getAttribute('src'));
});

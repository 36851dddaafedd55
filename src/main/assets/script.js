// Page script for PostFragment's WebView. PostFragment sets onclick="imageClicked(i)" on each
// image and onclick="siteUrlClicked('url')" on links to the site itself (their href becomes "#").

// Opens the i-th image of the post on its own.
function imageClicked(i) {
    // Found by its onclick, since the featured image may have been removed from the page.
    var img = document.querySelector('img[onclick="imageClicked(' + i + ')"]');
    if (img) {
        window.location.href = img.src;
    }
}

// Follows a link to the site itself.
function siteUrlClicked(url) {
    window.location.href = url;
}

/*
 * What the article pages share: the title, the author and time line, and the body, whose images
 * open the app's gallery (Show.showImage) and whose audios and attachments call what the page
 * passes in (taps.audio, taps.doc).
 */
(function () {
    function two(n) {
        return (n < 10 ? '0' : '') + n;
    }

    /* display_time is in seconds. */
    function time(seconds) {
        if (!seconds) {
            return '';
        }
        var d = new Date(seconds * 1000);
        return d.getFullYear() + '-' + two(d.getMonth() + 1) + '-' + two(d.getDate()) + ' ' + two(d.getHours()) + ':' + two(d.getMinutes());
    }

    /* The images open the gallery at the one tapped. */
    function gallery(images, title) {
        var srcs = [];
        for (var i = 0; i < images.length; i++) {
            srcs.push(images[i].getAttribute('src'));
            images[i].onclick = (function (index) {
                return function () {
                    bridge('Show', 'showImage', {imageArr: srcs, index: index, title: title});
                };
            })(i);
        }
    }

    /* Each element of the class shows its title, and a tap calls tap(title, source uri). */
    function tappable(root, className, tap) {
        var found = root.getElementsByClassName(className);
        for (var i = 0; i < found.length; i++) {
            var title = found[i].getAttribute('title');
            var uri = found[i].getAttribute('source-uri');
            found[i].textContent = title;
            found[i].onclick = tap ? (function (t, u) {
                return function () {
                    tap(t, u);
                };
            })(title, uri) : null;
        }
    }

    window.article = {
        /* Title, author, time and body of an article in the page's #article; taps: {audio: fn, doc: fn}. */
        show: function (data, taps) {
            var root = document.getElementById('article');
            root.innerHTML = '<h1></h1><div class="meta"></div><div></div>';
            root.children[0].textContent = data.title || '';
            root.children[1].textContent = [data.author ? data.author.display_name : '', time(data.display_time)].join(' ');
            var body = root.children[2];
            body.innerHTML = data.content || '';
            gallery(body.getElementsByTagName('img'), data.title);
            tappable(body, 'media-audio', taps.audio);
            tappable(body, 'wscn-doc', taps.doc);
        },

        /*
         * The news screens' article pages: the article asked for on load (NewsDetail.loadData) and
         * shown as it comes back, its audios played (audioPlay) and its attachments mailed
         * (getAttchment); then(data), where given, shows what the page has more.
         */
        news: function (then) {
            bridge('NewsDetail', 'loadData', {}, function (data) {
                article.show(data, {
                    audio: function (title, uri) {
                        bridge('NewsDetail', 'audioPlay', {url: uri, title: title});
                    },
                    doc: function (title, uri) {
                        bridge('NewsDetail', 'getAttchment', {title: title, 'source-uri': uri});
                    }
                });
                if (then) {
                    then(data);
                }
            });
        },

        /*
         * The article's like under its body (#like): the reader's like and the count the screen
         * answers (articleLike alter 0: {is_like, like_count}); a tap likes (like 1) or unlikes (-1)
         * and shows the answer, of the same form (a guest is sent to sign in instead).
         */
        like: function () {
            var box = document.getElementById('like');
            var liked = false;
            function show(status) {
                liked = !!status.is_like;
                box.textContent = (liked ? '\u2665 ' : '\u2661 ') + (status.like_count || 0);
                box.className = liked ? 'like liked' : 'like';
                box.hidden = false;
            }
            box.onclick = function () {
                bridge('NewsDetail', 'articleLike', {alter: 1, like: liked ? -1 : 1}, show);
            };
            bridge('NewsDetail', 'articleLike', {alter: 0}, show);
        }
    };
})();

package com.qualeno.newsdetail.Sub.poster

import com.qualeno.newsdetail.Sub.widget.NewsDetailSharePosterView

/** The older SharePosterView sets the poster's isVipArticle property through its Java setter name. */
fun NewsDetailSharePosterView.setVipArticle(vipArticle: Boolean) {
    isVipArticle = vipArticle
}

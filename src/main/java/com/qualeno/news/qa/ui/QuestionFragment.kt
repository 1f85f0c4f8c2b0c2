package com.qualeno.news.qa.ui

/** One question with its answer and comments: AnsweredQuestionFragment, under the name its page uses. */
typealias QuestionFragment = AnsweredQuestionFragment

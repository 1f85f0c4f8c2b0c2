package com.qualeno.news.qa.ui

/** The Q&A centre's list of questions of one status: QuestionListFragment, under the name the centre uses. */
typealias QAListFragment = QuestionListFragment

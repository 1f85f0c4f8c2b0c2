package com.qualeno.premium.main.util

import com.qualeno.news.distribution.model.DistributionDetailEntity
import com.qualeno.premium.main.model.TopicDetailEntity

/**
 * The topic as the distribution poster takes it, built by DistributionConverter.
 */
fun TopicDetailEntity.convert(): DistributionDetailEntity = DistributionConverter.toDistribution(this)

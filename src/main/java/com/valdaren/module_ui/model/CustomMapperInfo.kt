package com.valdaren.module_ui.model

/**
 * customMapper of StatisticResultInfo: an empty JSON object ({}).
 */
class CustomMapperInfo

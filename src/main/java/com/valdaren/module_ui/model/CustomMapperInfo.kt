package com.valdaren.module_ui.model

import java.io.Serializable

/**
 * customMapper of StatisticResultInfo: an empty JSON object ({}).
 */
class CustomMapperInfo : Serializable

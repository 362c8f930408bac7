/*
 * Top-level error codes that ReviewsClbkWrapper uses for non-HTTP failures.
 */
package com.tallebex.stroyland.android.api.retrofit.aplaut_reviews

const val ERROR_CONVERTING_DATA_CODE = 601
const val ERROR_INTERNET_CONNECTION_CODE = 600
const val ERROR_UNABLE_RESOLVE_HOST = 777
const val ERROR_UNEXPECTED_CODE = 666

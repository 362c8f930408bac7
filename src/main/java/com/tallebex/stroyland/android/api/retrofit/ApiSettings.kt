package com.tallebex.stroyland.android.api.retrofit

/**
 * Hosts of the outside services, read where their Retrofit instances are built (and by
 * searchDiginetica). Tests point them at a local stand-in server by setting them before the
 * application builds its network components. The shop's own host is not here: it is the city
 * domain in PaperPref.baseUrl (PaperCache.saveUrl).
 */
object ApiSettings {
    /** Address suggestions and geocoding (DadataApi). */
    var dadataUrl = "https://suggestions.dadata.ru/"

    /** Product reviews: read by AplautApi, written by SubmissionApi. */
    var aplautUrl = "https://aplaut.example/"

    /** Sent as authentication_token on every review read. */
    var aplautApiKey = "YOUR_APLAUT_API_KEY"

    /** Sent as the Authorization header of every review submission. */
    var aplautSubmissionToken = "YOUR_APLAUT_SUBMISSION_TOKEN"

    /**
     * The search presenter builds full Diginetica URLs (autocomplete and sort hosts). When this is
     * set, searchDiginetica sends them to its scheme, host and port instead, keeping path and
     * query.
     */
    var digineticaUrl: String? = null
}

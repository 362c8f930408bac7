/*
 * Enumerates four link kinds as plain constants carrying no data or behavior.
 */
package app.links

enum class LinkType {
    DEEPLINK,
    UNIVERSAL_LINK,
    UNIVERSAL_ROOT_LINK,
    ANDROID_APP_LINK
}

// Stand-in for the bot-defence SDK's public com.evreren.mobile_sdk.main.PXPolicyUrlRequestInterceptionType (no
// registry serves the renamed SDK). NONE: the SDK touches no request; the app adds headersForURLRequest itself.
package com.evreren.mobile_sdk.main

enum class PXPolicyUrlRequestInterceptionType {
  NONE,
}

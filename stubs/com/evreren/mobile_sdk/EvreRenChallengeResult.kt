// Stand-in for the bot-defence SDK's public com.evreren.mobile_sdk.EvreRenChallengeResult (no registry serves the
// renamed SDK): how a challenge shown for a blocked request ended.
package com.evreren.mobile_sdk

enum class EvreRenChallengeResult {
  SOLVED,
  CANCELLED,
}

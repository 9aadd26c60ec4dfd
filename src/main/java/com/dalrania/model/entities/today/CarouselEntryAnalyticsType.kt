package com.dalrania.model.entities.today

/**
 * Represent type of a carousel entry for analytics
 */
enum class CarouselEntryAnalyticsType {
  /**
   * Gson matches the analytics label against these exact constant names.
   */
  PRODUCTION,
  PERFORMER,
  VENUE,
  STREAM
}

/*
 * Maps each supported country to its two-letter code and the states offered for it. Only US and
 * CANADA pass their own array, each starting with State.CHOOSE and followed by their states or
 * provinces. Every other constant takes the default array holding State.NO_STATE alone.
 * fromCountryCode turns a code back into a constant and returns null when nothing matches.
 */
package com.dalrania.model.entities

/**
 * The default expression runs once per constant, so each country without its own list gets a
 * separate one-element array rather than a shared one.
 */
enum class Country(val countryCode: String, val states: Array<State> = arrayOf(State.NO_STATE)) {
    /**
     * The array keeps the order written here, with CHOOSE at index 0 ahead of the states and
     * WASHINGTON_DC placed among them.
     */
    US(countryCode = "US", states = arrayOf(State.CHOOSE, State.ALABAMA, State.ALASKA, State.ARIZONA,
                State.ARKANSAS, State.CALIFORNIA, State.COLORADO, State.CONNECTICUT, State.DELAWARE,
                State.FLORIDA, State.GEORGIA, State.HAWAII, State.IDAHO, State.IOWA, State.ILLINOIS,
                State.INDIANA, State.KANSAS, State.KENTUCKY, State.LOUISIANA, State.MAINE,
                State.MARYLAND, State.MASSACHUSETTS, State.MICHIGAN, State.MINNESOTA, State.MISSISSIPPI,
                State.MISSOURI, State.MONTANA, State.NEBRASKA, State.NEVADA, State.NEW_HAMPSHIRE, State.NEW_JERSEY,
                State.NEW_MEXICO, State.NEW_YORK, State.NORTH_CAROLINA, State.NORTH_DAKOTA, State.OHIO,
                State.OKLAHOMA, State.OREGON, State.PENNSYLVANIA, State.RHODE_ISLAND, State.SOUTH_CAROLINA,
                State.SOUTH_DAKOTA, State.TENNESSEE, State.TEXAS, State.UTAH, State.VERMONT, State.VIRGINIA,
                State.WASHINGTON, State.WASHINGTON_DC, State.WEST_VIRGINIA, State.WISCONSIN, State.WYOMING)),
    /**
     * Same layout as US: CHOOSE first, then the provinces and territories.
     */
    CANADA(countryCode = "CA", states = arrayOf(State.CHOOSE, State.ALBERTA, State.BRITISH_COLUMBIA,
                State.MANITOBA, State.NEW_BRUNSWICK, State.NEWFOUNDLAND, State.NORTHWEST_TERRITORIES,
                State.NOVA_SCOTIA, State.NUNAVUT, State.ONTARIO, State.PRINCE_EDWARD_ISLAND, State.QUEBEC,
            State.SASKATCHEWAN, State.YUKON)),
    /**
     * From here on every constant relies on the default NO_STATE array.
     */
    ARGENTINA(countryCode = "AR"),
    AUSTRALIA(countryCode = "AU"),
    AUSTRIA(countryCode = "AT"),
    BAHAMAS(countryCode = "BS"),
    BELGIUM(countryCode = "BE"),
    BELIZE(countryCode = "BZ"),
    BERMUDA(countryCode = "BM"),
    BOLIVIA(countryCode = "BO"),
    BRAZIL(countryCode = "BR"),
    CHILE(countryCode = "CL"),
    CHINA(countryCode = "CN"),
    COLOMBIA(countryCode = "CO"),
    COSTA_RICA(countryCode = "CR"),
    CZECH_REPUBLIC(countryCode = "CZ"),
    DENMARK(countryCode = "DK"),
    DOMINICAN_REPUBLIC(countryCode = "DO"),
    ECUADOR(countryCode = "EC"),
    EL_SALVADOR(countryCode = "SV"),
    ESTONIA(countryCode = "EE"),
    FINLAND(countryCode = "FI"),
    FRANCE(countryCode = "FR"),
    GERMANY(countryCode = "DE"),
    GREECE(countryCode = "GR"),
    GUATEMALA(countryCode = "GT"),
    GUYANA(countryCode = "GY"),
    HONDURAS(countryCode = "HN"),
    HONG_KONG(countryCode = "HK"),
    HUNGARY(countryCode = "HU"),
    ICELAND(countryCode = "IS"),
    IRELAND(countryCode = "IE"),
    ISRAEL(countryCode = "IL"),
    ITALY(countryCode = "IT"),
    JAMAICA(countryCode = "JM"),
    JAPAN(countryCode = "JP"),
    LUXEMBOURG(countryCode = "LU"),
    MALTA(countryCode = "MT"),
    MEXICO(countryCode = "MX"),
    NETHERLANDS(countryCode = "NL"),
    NEW_ZEALAND(countryCode = "NZ"),
    NICARAGUA(countryCode = "NI"),
    NORWAY(countryCode = "NO"),
    PANAMA(countryCode = "PA"),
    PARAGUAY(countryCode = "PY"),
    PERU(countryCode = "PE"),
    PHILIPPINES(countryCode = "PH"),
    POLAND(countryCode = "PL"),
    PORTUGAL(countryCode = "PT"),
    PUERTO_RICO(countryCode = "PR"),
    RUSSIA(countryCode = "RU"),
    SOUTH_AFRICA(countryCode = "ZA"),
    SOUTH_KOREA(countryCode = "KR"),
  SPAIN(countryCode = "ES"),
  SWEDEN(countryCode = "SE"),
  SWITZERLAND(countryCode = "CH"),
  TAIWAN(countryCode = "TW"),
  UNITED_ARAB_EMIRATES(countryCode = "AE"),
  UNITED_KINGDOM(countryCode = "GB"),
    URUGUAY(countryCode = "UY"),
  VIRGIN_ISLANDS(countryCode = "VI"),
    VENEZUELA(countryCode = "VE");

  companion object {
    /**
     * Scans values() in declaration order and compares with ==, so matching is exact and
     * case-sensitive. "CA" returns CANADA, while "ca", an unknown code or null returns null. Each
     * call builds a fresh values() array and walks it linearly.
     */
    fun fromCountryCode(countryCode: String?): Country? {
      for (c in values()) {
        if (c.countryCode == countryCode) {
          return c
        }
      }
      return null
    }
  }
}

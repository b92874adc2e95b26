package com.bratetia.library.location.model;

/**
 * The address found for a fix.
 */
public class DGAddress {
    public String country;
    public String countryCode;
    public String province;
    public String city;
    public String cityCode;

    public static class Builder {
        private final DGAddress address = new DGAddress();

        public Builder country(String value) {
            address.country = value;
            return this;
        }

        public Builder countryCode(String value) {
            address.countryCode = value;
            return this;
        }

        public Builder province(String value) {
            address.province = value;
            return this;
        }

        public Builder city(String value) {
            address.city = value;
            return this;
        }

        public Builder cityCode(String value) {
            address.cityCode = value;
            return this;
        }

        public DGAddress build() {
            return address;
        }
    }
}

/*
 * A task that runs nothing and whose name is its inherited params, rendered as a string by the
 * registry's object-to-string converter. The key is stored alongside but is not used in that
 * conversion.
 */
package com.ixdario.fido.client.core;

public class ConvertibleValue extends AbstractTask {
    public final String key;

    public ConvertibleValue(RequestOwner requestOwner, String key) {
        super(requestOwner);
        this.key = key;
    }

    public String toConvertedString() {
        try {
            Converter2<Object, String> converter = ConverterRegistry.getInstance().getObjectToStringConverter();
            // Yields an empty string when params is empty, when no converter is registered, or
            // when the conversion throws.
            if (this.params.size() > 0 && converter != null) {
                return converter.convert(this.params);
            }
            return "";
        } catch (Exception ignored) {
            return "";
        }
    }

    public static ConvertibleValue create(RequestOwner requestOwner, String key) {
        return new ConvertibleValue(requestOwner, key);
    }

    @Override
    public void execute() {
    }

    @Override
    public String getName() {
        return toConvertedString();
    }

    /**
     * Looks up params by the argument, not by the key field.
     */
    public Object getValue(String key) {
        return this.params.get(key);
    }

    public String getKey() {
        return this.key;
    }

}

package cz.jalmevel.widgets_sample.sample_livedata.network.model;

/**
 * A currency of a country. A plain Java class, so that SampleConverters' Moshi, which has no
 * Kotlin adapter, can read and write it by reflection.
 */
public class Currency {
    public String code;
    public String name;
    public String symbol;
}

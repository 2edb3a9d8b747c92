// Stand-in for the sectioned RecyclerView adapter library, which no registry serves: written from
// the app's calls. The layouts of a section's header and items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * Only item and header layouts are held here, unlike the library, whose parameters also cover
 * footer, loading, failed and empty layouts.
 */
public class SectionParameters {

    final int itemResourceId;
    final int headerResourceId;

    private SectionParameters(Builder builder) {
        itemResourceId = builder.itemResourceId;
        headerResourceId = builder.headerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private int itemResourceId;
        private int headerResourceId;

        public Builder itemResourceId(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}

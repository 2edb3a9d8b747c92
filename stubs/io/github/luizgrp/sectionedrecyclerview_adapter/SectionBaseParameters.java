// Stand-in for the sectioned RecyclerView adapter library, which no registry serves: written from
// the app's calls. The layouts of a section's header and items.
package io.github.luizgrp.sectionedrecyclerview_adapter;

public class SectionBaseParameters {

    final int itemResourceId;
    final int headerResourceId;

    private SectionBaseParameters(Builder builder) {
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

        public SectionBaseParameters build() {
            return new SectionBaseParameters(this);
        }
    }
}

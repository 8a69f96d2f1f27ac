/*
 * Read-only image contract: id, parent value, href and title.
 */
package cz.alrenex.androidskeleton.domain.model;

public interface IImage {
    public long getId();
    public long getParent();
    public String getHref();
    public String getTitle();
}

/*
 * Search results contract; results arrive as a wildcard-typed list together with the query string.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

import java.util.List;

public interface ISearchView extends IBaseProgressView {

    void showData(List<?> response, String query);

}

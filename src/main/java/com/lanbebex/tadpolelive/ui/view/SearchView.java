/*
 * Search screen contract with three separate deliveries: the hot search terms, a random list of
 * programs to suggest, and the anchor results of a search.
 */
package com.lanbebex.tadpolelive.ui.view;

import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.LiveHome.HotSearchInfo;
import com.lanbebex.tadpolelive.entity.server.SearchAnchorInfo;

public interface SearchView extends BaseView {

    void showHotSearch(HotSearchInfo hotSearchInfo);

    void showGuessLike(ResponseDataList<ProgramInfo> randomAnchors);

    void showSearchResults(ResponseDataList<SearchAnchorInfo> results);
}

/*
 * Turns an inflated root view plus its layout resource id into the matching generated binding
 * object, and answers the reverse lookups a DataBinderMapper is asked for. A resource id is first
 * translated through a static sparse table into a local id from 1 to 87. getDataBinder then
 * requires the view to carry a tag and picks one of two factory methods by the local id's block of
 * fifty. That method compares the tag against the single string it expects before constructing the
 * binding. getLayoutId goes the other way, from a tag string to a resource id, through a hash
 * table keyed by the same strings, and convertBrIdToString maps small integer ids to property
 * names.
 */
package cn.telsarel.tv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.lib.mvvm.BindingMapper;
import cn.telsarel.tv.databinding.AuthorQrCodeBinding;
import cn.telsarel.tv.databinding.CardItemBottomTextBinding;
import cn.telsarel.tv.databinding.ProxyCardContainerBinding;
import cn.telsarel.tv.databinding.PicCardBinding;
import cn.telsarel.tv.databinding.TextCardBinding;
import cn.telsarel.tv.databinding.TextCardItemBinding;
import cn.telsarel.tv.databinding.SimpleCardBinding;
import cn.telsarel.tv.databinding.VideoCardBinding;
import cn.telsarel.tv.databinding.VideoDetailBinding;
import cn.telsarel.tv.databinding.CardListItemBinding;
import cn.telsarel.tv.databinding.CardTitle2Binding;
import cn.telsarel.tv.databinding.CardTitle3Binding;
import cn.telsarel.tv.databinding.CardMoreBinding;
import cn.telsarel.tv.databinding.TitleBinding;
import cn.telsarel.tv.databinding.ButtonBinding;
import cn.telsarel.tv.databinding.PlayerSeekBarBinding;
import cn.telsarel.tv.databinding.VoteCoverBindingImpl;
import cn.telsarel.tv.databinding.PlayerTopBarBindingImpl;
import cn.telsarel.tv.databinding.VoteHintBindingImpl;
import cn.telsarel.tv.databinding.AuthorBindingImpl;
import cn.telsarel.tv.databinding.CategoryBindingImpl;
import cn.telsarel.tv.databinding.FollowBindingImpl;
import cn.telsarel.tv.databinding.HistoryBindingImpl;
import cn.telsarel.tv.databinding.HotSearchDetailBindingImpl;
import cn.telsarel.tv.databinding.HotSearchListBinding2;
import cn.telsarel.tv.databinding.InformationBinding;
import cn.telsarel.tv.databinding.LiveBinding;
import cn.telsarel.tv.databinding.MainBinding;
import cn.telsarel.tv.databinding.MyFavourBinding;
import cn.telsarel.tv.databinding.FollowBinding2;
import cn.telsarel.tv.databinding.PersonalBinding;
import cn.telsarel.tv.databinding.PicDetailsBinding;
import cn.telsarel.tv.databinding.PlayFragmentBinding;
import cn.telsarel.tv.databinding.ProtocolBindingImpl;
import cn.telsarel.tv.databinding.SearchBindingImpl;
import cn.telsarel.tv.databinding.SearchResultBindingImpl;
import cn.telsarel.tv.databinding.SmallVideoBindingImpl;
import cn.telsarel.tv.databinding.HotSearchDetailPlayBindingImpl;
import cn.telsarel.tv.databinding.HotSearchListItemBindingImpl;
import cn.telsarel.tv.databinding.HotSearchDetailVideoBindingImpl;
import cn.telsarel.tv.databinding.InformationDetailBindingImpl;
import cn.telsarel.tv.databinding.InformationListItemBinding;
import cn.telsarel.tv.databinding.PlayingItemBinding;
import cn.telsarel.tv.databinding.NumberItemBinding;
import cn.telsarel.tv.databinding.TitleTimeItemBinding;
import cn.telsarel.tv.databinding.AuthorItemBinding;
import cn.telsarel.tv.databinding.FollowGroupBinding;
import cn.telsarel.tv.databinding.FollowLoginItemBinding;
import cn.telsarel.tv.databinding.FollowVideoItemBinding;
import cn.telsarel.tv.databinding.VideoCardBinding2;
import cn.telsarel.tv.databinding.HotSearchItemBinding;
import cn.telsarel.tv.databinding.HotSearchCardBinding;
import cn.telsarel.tv.databinding.FollowCardBinding;
import cn.telsarel.tv.databinding.VideoCardBinding3;
import cn.telsarel.tv.databinding.PlayCardBinding;
import cn.telsarel.tv.databinding.AuthorMessageBinding;
import cn.telsarel.tv.databinding.PersonalBinding2;
import cn.telsarel.tv.databinding.PlayDescriptionBinding;
import cn.telsarel.tv.databinding.CardItemBinding2;
import cn.telsarel.tv.databinding.PlayBarBindingImpl;
import cn.telsarel.tv.databinding.SearchInputBindingImpl;
import cn.telsarel.tv.databinding.SearchLeftDeleteBindingImpl;
import cn.telsarel.tv.databinding.SearchItemBindingImpl;
import cn.telsarel.tv.databinding.AuthorListBindingImpl;
import cn.telsarel.tv.databinding.SearchResultAuthorBinding;
import cn.telsarel.tv.databinding.SearchResultListItemBinding;
import cn.telsarel.tv.databinding.SearchFragmentBinding;
import cn.telsarel.tv.databinding.SearchRecyclerLinearBinding;
import cn.telsarel.tv.databinding.SearchGussItemBinding;
import cn.telsarel.tv.databinding.SearchTvListBinding;
import cn.telsarel.tv.databinding.SearchClearHistoryBinding;
import cn.telsarel.tv.databinding.SearchRightInitListBinding;
import cn.telsarel.tv.databinding.SearchInitItemItemBinding;
import cn.telsarel.tv.databinding.MainTitleLayoutBinding;
import cn.telsarel.tv.databinding.SmallVideoAuthorItemBinding;
import cn.telsarel.tv.databinding.SmallVideoCardListBinding;
import cn.telsarel.tv.databinding.BetaUpgradeDialogBinding;
import cn.telsarel.tv.databinding.VideoCardTitle2Binding;
import cn.telsarel.tv.databinding.CardItemTitleBottomBindingImpl;
import cn.telsarel.tv.databinding.CardItemTitle3BindingImpl;
import cn.telsarel.tv.databinding.CardItemBottomBindingImpl;
import cn.telsarel.tv.databinding.CardImageBindingImpl;
import cn.telsarel.tv.databinding.CardTextBindingImpl;
import cn.telsarel.tv.databinding.AuthorCardBindingImpl;
import cn.telsarel.tv.databinding.BackToTopBindingImpl;
import cn.telsarel.tv.databinding.InformationCardBinding;
import cn.telsarel.tv.databinding.LiveCardBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's layout resources to their generated view bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids run densely from 1 in the same order as the lookup table and the switch cases. 0
     * is left unused because SparseIntArray.get returns 0 for a missing key, so getDataBinder can
     * read any positive result as a hit. Adding a layout means adding a constant here, a put in
     * the static block, a case in one factory method and a key in InnerLayoutIdLookup.
     */
    private static final int LAYOUT_AUTHOREMPTY = 1;
    private static final int LAYOUT_CARDLISTITEMBOTTOM = 2;
    private static final int LAYOUT_CARDLISTITEMPROXY = 3;
    private static final int LAYOUT_CARDLISTITEMTITLE2 = 4;
    private static final int LAYOUT_CARDLISTITEMTITLE2BOTTOM = 5;
    private static final int LAYOUT_CARDLISTITEMTITLE3 = 6;
    private static final int LAYOUT_CARDLISTITEMTITLE3BOTTOM = 7;
    /**
     * Besides naming a layout, each value also decides which factory method builds it. Values 1 to
     * 50 go to createBindingGroupOne and 51 to 100 to createBindingGroupTwo, so renumbering an
     * existing constant can move its case to the other method.
     */
    private static final int LAYOUT_CARDLISTITEMTOP = 8;
    private static final int LAYOUT_CATEGORYCARDLISTGROUPTITLE = 9;
    private static final int LAYOUT_CATEGORYCARDLISTITEMAUTHOR = 10;
    private static final int LAYOUT_CATEGORYCARDLISTITEMFOOTER = 11;
    private static final int LAYOUT_CATEGORYCARDLISTITEMINFO = 12;
    private static final int LAYOUT_CATEGORYCARDLISTITEMLIVE = 13;
    private static final int LAYOUT_CATEGORYCARDLISTITEMPIC = 14;
    private static final int LAYOUT_CATEGORYCARDLISTITEMTEXT1 = 15;
    private static final int LAYOUT_CATEGORYCARDLISTITEMTEXT2 = 16;
    private static final int LAYOUT_CATEGORYCARDLISTITEMTOPPADDING = 17;
    private static final int LAYOUT_CATEGORYCARDLISTITEMVIDEO = 18;
    private static final int LAYOUT_CATEGORYCARDLISTITEMVIDEOAUTOPLAY = 19;
    private static final int LAYOUT_CATEGORYCARDLISTITEMVIDEOBIG2AUTOPLAY = 20;
    private static final int LAYOUT_CATEGORYCARDLISTITEMVIDEOTITLE2 = 21;
    private static final int LAYOUT_COMMONDELVIDEOCARD = 22;
    private static final int LAYOUT_COMMONITEMCARDMORE = 23;
    private static final int LAYOUT_COMMONITEMCARDTITLE = 24;
    private static final int LAYOUT_COMMONITEMFOOTER = 25;
    private static final int LAYOUT_COVERCONTROLBOTTOMSEEKBAR = 26;
    private static final int LAYOUT_COVERCONTROLPLAY = 27;
    private static final int LAYOUT_COVERFULLMENU = 28;
    private static final int LAYOUT_COVERINTERACTIVE = 29;
    /**
     * Ids 30 to 47 belong to the fragment_ layouts. They all fall in the first block, for example
     * (47 - 1) / 50 = 0 for fragment_smallvideo.
     */
    private static final int LAYOUT_FRAGMENTAUTHOR = 30;
    private static final int LAYOUT_FRAGMENTCATEGORY = 31;
    private static final int LAYOUT_FRAGMENTFOLLOW = 32;
    private static final int LAYOUT_FRAGMENTHISTORY = 33;
    private static final int LAYOUT_FRAGMENTHOTSEARCHDETAIL = 34;
    private static final int LAYOUT_FRAGMENTHOTSEARCHLIST = 35;
    private static final int LAYOUT_FRAGMENTINFORMATION = 36;
    private static final int LAYOUT_FRAGMENTLIVE = 37;
    private static final int LAYOUT_FRAGMENTMAIN = 38;
    private static final int LAYOUT_FRAGMENTMYFAVOUR = 39;
    private static final int LAYOUT_FRAGMENTMYFOLLOW = 40;
    private static final int LAYOUT_FRAGMENTPERSONAL = 41;
    private static final int LAYOUT_FRAGMENTPICDETAILS = 42;
    private static final int LAYOUT_FRAGMENTPLAY = 43;
    private static final int LAYOUT_FRAGMENTPROTOCOL = 44;
    private static final int LAYOUT_FRAGMENTSEARCH = 45;
    private static final int LAYOUT_FRAGMENTSEARCHRESULT = 46;
    private static final int LAYOUT_FRAGMENTSMALLVIDEO = 47;
    private static final int LAYOUT_HOTSEARCHDETAILLEFTBOTTOM = 48;
    private static final int LAYOUT_HOTSEARCHDETAILLEFTTOP = 49;
    /**
     * Id 50 is the last one in the first block: (50 - 1) / 50 = 0, so it is built by
     * createBindingGroupOne. Inserting a new id before it would push this layout to 51 and into
     * the other method.
     */
    private static final int LAYOUT_HOTSEARCHDETALITEMVIDEO = 50;
    /**
     * Id 51 starts the second block: (51 - 1) / 50 = 1, which routes it and every id up to 87 to
     * createBindingGroupTwo.
     */
    private static final int LAYOUT_INFORMATIONITEMDETAIL = 51;
    private static final int LAYOUT_INFORMATIONITEMLIST = 52;
    private static final int LAYOUT_ITEMCHANNELFULLLIST = 53;
    private static final int LAYOUT_ITEMCHANNELLIST = 54;
    private static final int LAYOUT_ITEMCHANNELVIDEOLIST = 55;
    private static final int LAYOUT_ITEMFOLLOWAUTHORCARD = 56;
    private static final int LAYOUT_ITEMFOLLOWGROUPCARD = 57;
    private static final int LAYOUT_ITEMFOLLOWLOGINCARD = 58;
    private static final int LAYOUT_ITEMFOLLOWVIDEOCARD = 59;
    private static final int LAYOUT_ITEMHISTORYCARD = 60;
    private static final int LAYOUT_ITEMHOTSEARCHLIST = 61;
    private static final int LAYOUT_ITEMHOTSEARCHLISTCARD = 62;
    private static final int LAYOUT_ITEMMYFOLLOWAUTHORGROUP = 63;
    private static final int LAYOUT_ITEMVIDEOINFORMATIONLIST = 64;
    private static final int LAYOUT_ITEMVIDEOINFORMATIONLISTCARD = 65;
    private static final int LAYOUT_LAYOUTAUTHOR = 66;
    private static final int LAYOUT_LAYOUTPERSONALTOP = 67;
    private static final int LAYOUT_PLAYDESCRIPTIONLAYOUT = 68;
    private static final int LAYOUT_PLAYEXITCARDLISTITEMVIDEO = 69;
    private static final int LAYOUT_PLAYOPERATIONBUTTONLAYOUT = 70;
    /**
     * The search layouts take ids 71 to 84, all inside the second block.
     */
    private static final int LAYOUT_SEARCHLEFT = 71;
    private static final int LAYOUT_SEARCHLEFTDELETE = 72;
    private static final int LAYOUT_SEARCHLEFTKEYINPUT = 73;
    private static final int LAYOUT_SEARCHRESULTAUTHOR = 74;
    private static final int LAYOUT_SEARCHRESULTAUTHORITEM = 75;
    private static final int LAYOUT_SEARCHRESULTCARDLISTITEMVIDEOTITLE2 = 76;
    private static final int LAYOUT_SEARCHRIGHT = 77;
    private static final int LAYOUT_SEARCHRIGHTGLOBALGUSS = 78;
    private static final int LAYOUT_SEARCHRIGHTGLOBALGUSSLISTITEM = 79;
    private static final int LAYOUT_SEARCHRIGHTINIT = 80;
    private static final int LAYOUT_SEARCHRIGHTINITGROUP = 81;
    private static final int LAYOUT_SEARCHRIGHTINITITEM = 82;
    private static final int LAYOUT_SEARCHRIGHTINITITEMITEM = 83;
    private static final int LAYOUT_SEARCHRIGHTLISTTITLE = 84;
    private static final int LAYOUT_SMALLVIDEOCARDLISTITEMBOTTOM = 85;
    private static final int LAYOUT_SMALLVIDEOLISTITEM = 86;
    /**
     * Highest local id, 87, equal to the number of entries in both lookup tables. A new layout at
     * 88 would still land in the second block, since (88 - 1) / 50 = 1. From 101 upward the block
     * number becomes 2, for which the switch in getDataBinder has no case, so such ids would yield
     * null.
     */
    private static final int LAYOUT_UPGRADEDIALOG = 87;

    /**
     * Maps each resource id to its local id and is sized for the 87 puts below. Both getDataBinder
     * overloads read it. Nothing in this class writes to it after the static block has run.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(87);

    static {
        // Each put pairs an R.layout id with its local constant. Only the pairing matters, not the
        // order, because SparseIntArray keeps its keys sorted and finds them by binary search
        // whatever order they were inserted in.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.author_empty, LAYOUT_AUTHOREMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_list_item_bottom, LAYOUT_CARDLISTITEMBOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_list_item_proxy, LAYOUT_CARDLISTITEMPROXY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_list_item_title2, LAYOUT_CARDLISTITEMTITLE2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_list_item_title2_bottom, LAYOUT_CARDLISTITEMTITLE2BOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_list_item_title3, LAYOUT_CARDLISTITEMTITLE3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_list_item_title3_bottom, LAYOUT_CARDLISTITEMTITLE3BOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_list_item_top, LAYOUT_CARDLISTITEMTOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_card_list_group_title, LAYOUT_CATEGORYCARDLISTGROUPTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_card_list_item_author, LAYOUT_CATEGORYCARDLISTITEMAUTHOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_card_list_item_footer, LAYOUT_CATEGORYCARDLISTITEMFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_card_list_item_info, LAYOUT_CATEGORYCARDLISTITEMINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_card_list_item_live, LAYOUT_CATEGORYCARDLISTITEMLIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_card_list_item_pic, LAYOUT_CATEGORYCARDLISTITEMPIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_card_list_item_text1, LAYOUT_CATEGORYCARDLISTITEMTEXT1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_card_list_item_text2, LAYOUT_CATEGORYCARDLISTITEMTEXT2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_card_list_item_top_padding, LAYOUT_CATEGORYCARDLISTITEMTOPPADDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_card_list_item_video, LAYOUT_CATEGORYCARDLISTITEMVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_card_list_item_video_autoplay, LAYOUT_CATEGORYCARDLISTITEMVIDEOAUTOPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_card_list_item_video_big2_autoplay, LAYOUT_CATEGORYCARDLISTITEMVIDEOBIG2AUTOPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_card_list_item_video_title2, LAYOUT_CATEGORYCARDLISTITEMVIDEOTITLE2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_del_video_card, LAYOUT_COMMONDELVIDEOCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_item_card_more, LAYOUT_COMMONITEMCARDMORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_item_card_title, LAYOUT_COMMONITEMCARDTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_item_footer, LAYOUT_COMMONITEMFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cover_control_bottom_seekbar, LAYOUT_COVERCONTROLBOTTOMSEEKBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cover_control_play, LAYOUT_COVERCONTROLPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cover_full_menu, LAYOUT_COVERFULLMENU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cover_interactive, LAYOUT_COVERINTERACTIVE);
        // If one of these puts were dropped, getDataBinder would read 0 for that resource id and
        // return null instead of throwing, so a missing entry here fails without an exception.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_author, LAYOUT_FRAGMENTAUTHOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow, LAYOUT_FRAGMENTFOLLOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hotsearch_detail, LAYOUT_FRAGMENTHOTSEARCHDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hotsearch_list, LAYOUT_FRAGMENTHOTSEARCHLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_information, LAYOUT_FRAGMENTINFORMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live, LAYOUT_FRAGMENTLIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_favour, LAYOUT_FRAGMENTMYFAVOUR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_follow, LAYOUT_FRAGMENTMYFOLLOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal, LAYOUT_FRAGMENTPERSONAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_picdetails, LAYOUT_FRAGMENTPICDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play, LAYOUT_FRAGMENTPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_protocol, LAYOUT_FRAGMENTPROTOCOL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result, LAYOUT_FRAGMENTSEARCHRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_smallvideo, LAYOUT_FRAGMENTSMALLVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_search_detail_left_bottom, LAYOUT_HOTSEARCHDETAILLEFTBOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_search_detail_left_top, LAYOUT_HOTSEARCHDETAILLEFTTOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_search_detal_item_video, LAYOUT_HOTSEARCHDETALITEMVIDEO);
        // From this entry on the local ids are above 50, so these layouts are the ones built in
        // createBindingGroupTwo.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.information_item_detail, LAYOUT_INFORMATIONITEMDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.information_item_list, LAYOUT_INFORMATIONITEMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_full_list, LAYOUT_ITEMCHANNELFULLLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_list, LAYOUT_ITEMCHANNELLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_video_list, LAYOUT_ITEMCHANNELVIDEOLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_follow_author_card, LAYOUT_ITEMFOLLOWAUTHORCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_follow_group_card, LAYOUT_ITEMFOLLOWGROUPCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_follow_login_card, LAYOUT_ITEMFOLLOWLOGINCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_follow_video_card, LAYOUT_ITEMFOLLOWVIDEOCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_card, LAYOUT_ITEMHISTORYCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hot_search_list, LAYOUT_ITEMHOTSEARCHLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hot_search_list_card, LAYOUT_ITEMHOTSEARCHLISTCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_myfollow_author_group, LAYOUT_ITEMMYFOLLOWAUTHORGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_videoinformation_list, LAYOUT_ITEMVIDEOINFORMATIONLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_videoinformation_list_card, LAYOUT_ITEMVIDEOINFORMATIONLISTCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_author, LAYOUT_LAYOUTAUTHOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_personal_top, LAYOUT_LAYOUTPERSONALTOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_description_layout, LAYOUT_PLAYDESCRIPTIONLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_exit_card_list_item_video, LAYOUT_PLAYEXITCARDLISTITEMVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_operation_button_layout, LAYOUT_PLAYOPERATIONBUTTONLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_left, LAYOUT_SEARCHLEFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_left_delete, LAYOUT_SEARCHLEFTDELETE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_left_key_input, LAYOUT_SEARCHLEFTKEYINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_author, LAYOUT_SEARCHRESULTAUTHOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_author_item, LAYOUT_SEARCHRESULTAUTHORITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_card_list_item_video_title2, LAYOUT_SEARCHRESULTCARDLISTITEMVIDEOTITLE2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_right, LAYOUT_SEARCHRIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_right_global_guss, LAYOUT_SEARCHRIGHTGLOBALGUSS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_right_global_guss_list_item, LAYOUT_SEARCHRIGHTGLOBALGUSSLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_right_init, LAYOUT_SEARCHRIGHTINIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_right_init_group, LAYOUT_SEARCHRIGHTINITGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_right_init_item, LAYOUT_SEARCHRIGHTINITITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_right_init_item_item, LAYOUT_SEARCHRIGHTINITITEMITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_right_list_title, LAYOUT_SEARCHRIGHTLISTTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smallvideo_card_list_item_bottom, LAYOUT_SMALLVIDEOCARDLISTITEMBOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smallvideo_list_item, LAYOUT_SMALLVIDEOLISTITEM);
        // Last entry. Every layout with a case in a factory method must appear in this table,
        // because a resource id absent here never reaches the switch statements.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upgrade_dialog, LAYOUT_UPGRADEDIALOG);
    }

    /**
     * Builds the binding for a single root view. For a resource id in the table, the root's tag
     * must be non-null and the chosen factory method checks its exact value. For any other
     * resource id the method returns null without reading the view's tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A resource id that was never put into the table yields 0 here, which fails the positive
        // test below and leads straight to the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only once the resource id is known to be one of this mapper's
            // layouts, so a view from some other layout is not inspected.
            final Object tag = view.getTag();
            // A missing tag stops the lookup with a RuntimeException before either factory method
            // runs. A tag that is present but has the wrong value is left to the factory method,
            // which reports it with an IllegalArgumentException naming the layout.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // the layouts are split into groups of 50, one factory method per group
            switch((localizedLayoutId - 1) / 50) {
                // Example: fragment_main has local id 38, and (38 - 1) / 50 = 0, so its binding is
                // created by this branch.
                case 0:
                    return createBindingGroupOne(bindingComponent, view, localizedLayoutId, tag);
                // Example: upgrade_dialog has local id 87, and (87 - 1) / 50 = 1, so its binding
                // is created by this branch.
                case 1:
                    return createBindingGroupTwo(bindingComponent, view, localizedLayoutId, tag);
            }
        }
        // Reached for resource ids not in the table, and for a block number other than 0 or 1,
        // which none of the current local ids 1 to 87 produce.
        return null;
    }

    /**
     * Handles local ids 1 to 50. Each case accepts exactly one tag string, made of layout/ plus
     * the layout name plus _0, and passes the caller's component and root view to one binding
     * constructor. Any other tag value throws, so a view carrying a different tag is never bound
     * to this case's class.
     */
    private final ViewDataBinding createBindingGroupOne(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            // The case labels are the static final int constants above, which Java requires to be
            // compile-time constants for a switch; their values and the ranges in getDataBinder
            // must stay consistent.
            case  LAYOUT_AUTHOREMPTY: {
                // The literal sits on the left of equals, so a tag of any type, for instance an
                // Integer, simply fails the match and falls through to the throw rather than
                // raising a ClassCastException.
                if ("layout/author_empty_0".equals(tag)) {
                    return new AuthorQrCodeBinding(bindingComponent, view);
                }
                // The message concatenates the received tag, which calls its toString, so the
                // exception text shows both the layout name and what the view actually carried.
                throw new IllegalArgumentException("The tag for author_empty is invalid. Received: " + tag);
            }
            case  LAYOUT_CARDLISTITEMBOTTOM: {
                if ("layout/card_list_item_bottom_0".equals(tag)) {
                    return new CardItemBottomTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for card_list_item_bottom is invalid. Received: " + tag);
            }
            case  LAYOUT_CARDLISTITEMPROXY: {
                if ("layout/card_list_item_proxy_0".equals(tag)) {
                    return new ProxyCardContainerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for card_list_item_proxy is invalid. Received: " + tag);
            }
            // The class constructed in each case is the only link this mapper keeps between a
            // layout and its binding. The names on the two sides need not resemble each other;
            // when a layout or its binding class changes, the literal and the constructor call in
            // that case must change together.
            case  LAYOUT_CARDLISTITEMTITLE2: {
                if ("layout/card_list_item_title2_0".equals(tag)) {
                    return new VideoCardTitle2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for card_list_item_title2 is invalid. Received: " + tag);
            }
            // The same accept-or-throw shape repeats for every case. Each case returns or throws
            // inside its own braces, so no case falls through to the next one.
            case  LAYOUT_CARDLISTITEMTITLE2BOTTOM: {
                if ("layout/card_list_item_title2_bottom_0".equals(tag)) {
                    return new CardItemTitleBottomBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for card_list_item_title2_bottom is invalid. Received: " + tag);
            }
            case  LAYOUT_CARDLISTITEMTITLE3: {
                if ("layout/card_list_item_title3_0".equals(tag)) {
                    return new CardItemTitle3BindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for card_list_item_title3 is invalid. Received: " + tag);
            }
            case  LAYOUT_CARDLISTITEMTITLE3BOTTOM: {
                if ("layout/card_list_item_title3_bottom_0".equals(tag)) {
                    return new CardItemBottomBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for card_list_item_title3_bottom is invalid. Received: " + tag);
            }
            case  LAYOUT_CARDLISTITEMTOP: {
                if ("layout/card_list_item_top_0".equals(tag)) {
                    return new CardImageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for card_list_item_top is invalid. Received: " + tag);
            }
            case  LAYOUT_CATEGORYCARDLISTGROUPTITLE: {
                if ("layout/category_card_list_group_title_0".equals(tag)) {
                    return new CardTextBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for category_card_list_group_title is invalid. Received: " + tag);
            }
            case  LAYOUT_CATEGORYCARDLISTITEMAUTHOR: {
                if ("layout/category_card_list_item_author_0".equals(tag)) {
                    return new AuthorCardBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for category_card_list_item_author is invalid. Received: " + tag);
            }
            case  LAYOUT_CATEGORYCARDLISTITEMFOOTER: {
                if ("layout/category_card_list_item_footer_0".equals(tag)) {
                    // The component passed to getDataBinder is handed to every constructor
                    // unchanged, so whatever it supplies is available to each of these bindings
                    // alike.
                    return new BackToTopBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for category_card_list_item_footer is invalid. Received: " + tag);
            }
            case  LAYOUT_CATEGORYCARDLISTITEMINFO: {
                if ("layout/category_card_list_item_info_0".equals(tag)) {
                    return new InformationCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for category_card_list_item_info is invalid. Received: " + tag);
            }
            case  LAYOUT_CATEGORYCARDLISTITEMLIVE: {
                if ("layout/category_card_list_item_live_0".equals(tag)) {
                    return new LiveCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for category_card_list_item_live is invalid. Received: " + tag);
            }
            case  LAYOUT_CATEGORYCARDLISTITEMPIC: {
                if ("layout/category_card_list_item_pic_0".equals(tag)) {
                    return new PicCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for category_card_list_item_pic is invalid. Received: " + tag);
            }
            case  LAYOUT_CATEGORYCARDLISTITEMTEXT1: {
                if ("layout/category_card_list_item_text1_0".equals(tag)) {
                    return new TextCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for category_card_list_item_text1 is invalid. Received: " + tag);
            }
            case  LAYOUT_CATEGORYCARDLISTITEMTEXT2: {
                if ("layout/category_card_list_item_text2_0".equals(tag)) {
                    return new TextCardItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for category_card_list_item_text2 is invalid. Received: " + tag);
            }
            case  LAYOUT_CATEGORYCARDLISTITEMTOPPADDING: {
                if ("layout/category_card_list_item_top_padding_0".equals(tag)) {
                    return new SimpleCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for category_card_list_item_top_padding is invalid. Received: " + tag);
            }
            case  LAYOUT_CATEGORYCARDLISTITEMVIDEO: {
                if ("layout/category_card_list_item_video_0".equals(tag)) {
                    return new CardListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for category_card_list_item_video is invalid. Received: " + tag);
            }
            // An autoplay layout is matched like any other: by resource id first, then by the
            // exact tag string, with nothing in this class depending on the layout's contents.
            case  LAYOUT_CATEGORYCARDLISTITEMVIDEOAUTOPLAY: {
                if ("layout/category_card_list_item_video_autoplay_0".equals(tag)) {
                    return new VideoCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for category_card_list_item_video_autoplay is invalid. Received: " + tag);
            }
            case  LAYOUT_CATEGORYCARDLISTITEMVIDEOBIG2AUTOPLAY: {
                if ("layout/category_card_list_item_video_big2_autoplay_0".equals(tag)) {
                    return new VideoDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for category_card_list_item_video_big2_autoplay is invalid. Received: " + tag);
            }
            case  LAYOUT_CATEGORYCARDLISTITEMVIDEOTITLE2: {
                if ("layout/category_card_list_item_video_title2_0".equals(tag)) {
                    return new CardTitle2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for category_card_list_item_video_title2 is invalid. Received: " + tag);
            }
            case  LAYOUT_COMMONDELVIDEOCARD: {
                if ("layout/common_del_video_card_0".equals(tag)) {
                    return new CardTitle3Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for common_del_video_card is invalid. Received: " + tag);
            }
            case  LAYOUT_COMMONITEMCARDMORE: {
                if ("layout/common_item_card_more_0".equals(tag)) {
                    return new CardMoreBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for common_item_card_more is invalid. Received: " + tag);
            }
            case  LAYOUT_COMMONITEMCARDTITLE: {
                if ("layout/common_item_card_title_0".equals(tag)) {
                    return new TitleBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for common_item_card_title is invalid. Received: " + tag);
            }
            case  LAYOUT_COMMONITEMFOOTER: {
                if ("layout/common_item_footer_0".equals(tag)) {
                    return new ButtonBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for common_item_footer is invalid. Received: " + tag);
            }
            case  LAYOUT_COVERCONTROLBOTTOMSEEKBAR: {
                if ("layout/cover_control_bottom_seekbar_0".equals(tag)) {
                    return new PlayerSeekBarBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for cover_control_bottom_seekbar is invalid. Received: " + tag);
            }
            // The cover_ layouts, local ids 26 to 29, are built here as well, because all four ids
            // are below 51.
            case  LAYOUT_COVERCONTROLPLAY: {
                if ("layout/cover_control_play_0".equals(tag)) {
                    return new VoteCoverBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for cover_control_play is invalid. Received: " + tag);
            }
            case  LAYOUT_COVERFULLMENU: {
                if ("layout/cover_full_menu_0".equals(tag)) {
                    return new PlayerTopBarBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for cover_full_menu is invalid. Received: " + tag);
            }
            case  LAYOUT_COVERINTERACTIVE: {
                if ("layout/cover_interactive_0".equals(tag)) {
                    return new VoteHintBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for cover_interactive is invalid. Received: " + tag);
            }
            // Fragment layouts follow the same pattern. A layout renamed without updating both
            // this literal and its key in InnerLayoutIdLookup would throw here for views inflated
            // from it.
            case  LAYOUT_FRAGMENTAUTHOR: {
                if ("layout/fragment_author_0".equals(tag)) {
                    return new AuthorBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_author is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCATEGORY: {
                if ("layout/fragment_category_0".equals(tag)) {
                    return new CategoryBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTFOLLOW: {
                if ("layout/fragment_follow_0".equals(tag)) {
                    return new FollowBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_follow is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTHISTORY: {
                if ("layout/fragment_history_0".equals(tag)) {
                    return new HistoryBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTHOTSEARCHDETAIL: {
                if ("layout/fragment_hotsearch_detail_0".equals(tag)) {
                    return new HotSearchDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_hotsearch_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTHOTSEARCHLIST: {
                if ("layout/fragment_hotsearch_list_0".equals(tag)) {
                    return new HotSearchListBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_hotsearch_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTINFORMATION: {
                if ("layout/fragment_information_0".equals(tag)) {
                    return new InformationBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_information is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLIVE: {
                if ("layout/fragment_live_0".equals(tag)) {
                    return new LiveBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMAIN: {
                if ("layout/fragment_main_0".equals(tag)) {
                    return new MainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMYFAVOUR: {
                if ("layout/fragment_my_favour_0".equals(tag)) {
                    return new MyFavourBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_favour is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMYFOLLOW: {
                if ("layout/fragment_my_follow_0".equals(tag)) {
                    return new FollowBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_follow is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPERSONAL: {
                if ("layout/fragment_personal_0".equals(tag)) {
                    return new PersonalBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_personal is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPICDETAILS: {
                if ("layout/fragment_picdetails_0".equals(tag)) {
                    return new PicDetailsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_picdetails is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPLAY: {
                if ("layout/fragment_play_0".equals(tag)) {
                    return new PlayFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_play is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPROTOCOL: {
                if ("layout/fragment_protocol_0".equals(tag)) {
                    return new ProtocolBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_protocol is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSEARCH: {
                if ("layout/fragment_search_0".equals(tag)) {
                    return new SearchBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSEARCHRESULT: {
                if ("layout/fragment_search_result_0".equals(tag)) {
                    return new SearchResultBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSMALLVIDEO: {
                if ("layout/fragment_smallvideo_0".equals(tag)) {
                    return new SmallVideoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_smallvideo is invalid. Received: " + tag);
            }
            case  LAYOUT_HOTSEARCHDETAILLEFTBOTTOM: {
                if ("layout/hot_search_detail_left_bottom_0".equals(tag)) {
                    return new HotSearchDetailPlayBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hot_search_detail_left_bottom is invalid. Received: " + tag);
            }
            case  LAYOUT_HOTSEARCHDETAILLEFTTOP: {
                if ("layout/hot_search_detail_left_top_0".equals(tag)) {
                    return new HotSearchListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hot_search_detail_left_top is invalid. Received: " + tag);
            }
            // Id 50, the last case in this method. The literal must match the tag character for
            // character, since equals is case-sensitive and does no trimming.
            case  LAYOUT_HOTSEARCHDETALITEMVIDEO: {
                if ("layout/hot_search_detal_item_video_0".equals(tag)) {
                    return new HotSearchDetailVideoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hot_search_detal_item_video is invalid. Received: " + tag);
            }
        }
        // Every id from 1 to 50 has a case above, so this return is reached only if a local id
        // outside that range is passed in. getDataBinder never does that, so each call through it
        // either returns a binding or throws.
        return null;
    }

    /**
     * Handles local ids 51 to 87 the same way as createBindingGroupOne: one accepted tag per case,
     * a new binding on a match and an IllegalArgumentException otherwise.
     */
    private final ViewDataBinding createBindingGroupTwo(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            // Example: a view inflated from information_item_detail with tag
            // layout/information_item_detail_0 arrives as local id 51 and gets an
            // InformationDetailBindingImpl. With tag layout/information_item_list_0 it would throw
            // instead, because the case is chosen by the resource id and the tag is only checked
            // against it.
            case  LAYOUT_INFORMATIONITEMDETAIL: {
                if ("layout/information_item_detail_0".equals(tag)) {
                    return new InformationDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for information_item_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_INFORMATIONITEMLIST: {
                if ("layout/information_item_list_0".equals(tag)) {
                    return new InformationListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for information_item_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCHANNELFULLLIST: {
                if ("layout/item_channel_full_list_0".equals(tag)) {
                    return new PlayingItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_channel_full_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCHANNELLIST: {
                if ("layout/item_channel_list_0".equals(tag)) {
                    return new NumberItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_channel_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCHANNELVIDEOLIST: {
                if ("layout/item_channel_video_list_0".equals(tag)) {
                    return new TitleTimeItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_channel_video_list is invalid. Received: " + tag);
            }
            // The item_ layouts, local ids 53 to 65, each accept only their own _0 tag, like the
            // layouts before them.
            case  LAYOUT_ITEMFOLLOWAUTHORCARD: {
                if ("layout/item_follow_author_card_0".equals(tag)) {
                    return new AuthorItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_follow_author_card is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMFOLLOWGROUPCARD: {
                if ("layout/item_follow_group_card_0".equals(tag)) {
                    return new FollowGroupBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_follow_group_card is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMFOLLOWLOGINCARD: {
                if ("layout/item_follow_login_card_0".equals(tag)) {
                    return new FollowLoginItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_follow_login_card is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMFOLLOWVIDEOCARD: {
                if ("layout/item_follow_video_card_0".equals(tag)) {
                    return new FollowVideoItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_follow_video_card is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMHISTORYCARD: {
                if ("layout/item_history_card_0".equals(tag)) {
                    return new VideoCardBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_history_card is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMHOTSEARCHLIST: {
                if ("layout/item_hot_search_list_0".equals(tag)) {
                    return new HotSearchItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_hot_search_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMHOTSEARCHLISTCARD: {
                if ("layout/item_hot_search_list_card_0".equals(tag)) {
                    return new HotSearchCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_hot_search_list_card is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMYFOLLOWAUTHORGROUP: {
                if ("layout/item_myfollow_author_group_0".equals(tag)) {
                    return new FollowCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_myfollow_author_group is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMVIDEOINFORMATIONLIST: {
                if ("layout/item_videoinformation_list_0".equals(tag)) {
                    return new VideoCardBinding3(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_videoinformation_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMVIDEOINFORMATIONLISTCARD: {
                if ("layout/item_videoinformation_list_card_0".equals(tag)) {
                    return new PlayCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_videoinformation_list_card is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTAUTHOR: {
                if ("layout/layout_author_0".equals(tag)) {
                    return new AuthorMessageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_author is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTPERSONALTOP: {
                if ("layout/layout_personal_top_0".equals(tag)) {
                    return new PersonalBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_personal_top is invalid. Received: " + tag);
            }
            case  LAYOUT_PLAYDESCRIPTIONLAYOUT: {
                if ("layout/play_description_layout_0".equals(tag)) {
                    return new PlayDescriptionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for play_description_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_PLAYEXITCARDLISTITEMVIDEO: {
                if ("layout/play_exit_card_list_item_video_0".equals(tag)) {
                    return new CardItemBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for play_exit_card_list_item_video is invalid. Received: " + tag);
            }
            case  LAYOUT_PLAYOPERATIONBUTTONLAYOUT: {
                if ("layout/play_operation_button_layout_0".equals(tag)) {
                    return new PlayBarBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for play_operation_button_layout is invalid. Received: " + tag);
            }
            // Search layouts take local ids 71 to 84. Their binding classes are matched only
            // through the tag string written in each case.
            case  LAYOUT_SEARCHLEFT: {
                if ("layout/search_left_0".equals(tag)) {
                    return new SearchInputBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for search_left is invalid. Received: " + tag);
            }
            case  LAYOUT_SEARCHLEFTDELETE: {
                if ("layout/search_left_delete_0".equals(tag)) {
                    return new SearchLeftDeleteBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for search_left_delete is invalid. Received: " + tag);
            }
            case  LAYOUT_SEARCHLEFTKEYINPUT: {
                if ("layout/search_left_key_input_0".equals(tag)) {
                    return new SearchItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for search_left_key_input is invalid. Received: " + tag);
            }
            case  LAYOUT_SEARCHRESULTAUTHOR: {
                if ("layout/search_result_author_0".equals(tag)) {
                    return new AuthorListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for search_result_author is invalid. Received: " + tag);
            }
            case  LAYOUT_SEARCHRESULTAUTHORITEM: {
                if ("layout/search_result_author_item_0".equals(tag)) {
                    return new SearchResultAuthorBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for search_result_author_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SEARCHRESULTCARDLISTITEMVIDEOTITLE2: {
                if ("layout/search_result_card_list_item_video_title2_0".equals(tag)) {
                    return new SearchResultListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for search_result_card_list_item_video_title2 is invalid. Received: " + tag);
            }
            // Example: search_right is local id 77, and (77 - 1) / 50 = 1, so it is handled here.
            // Only the tag layout/search_right_0 yields a SearchFragmentBinding.
            case  LAYOUT_SEARCHRIGHT: {
                if ("layout/search_right_0".equals(tag)) {
                    return new SearchFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for search_right is invalid. Received: " + tag);
            }
            case  LAYOUT_SEARCHRIGHTGLOBALGUSS: {
                if ("layout/search_right_global_guss_0".equals(tag)) {
                    return new SearchRecyclerLinearBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for search_right_global_guss is invalid. Received: " + tag);
            }
            case  LAYOUT_SEARCHRIGHTGLOBALGUSSLISTITEM: {
                if ("layout/search_right_global_guss_list_item_0".equals(tag)) {
                    return new SearchGussItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for search_right_global_guss_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SEARCHRIGHTINIT: {
                if ("layout/search_right_init_0".equals(tag)) {
                    return new SearchTvListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for search_right_init is invalid. Received: " + tag);
            }
            case  LAYOUT_SEARCHRIGHTINITGROUP: {
                if ("layout/search_right_init_group_0".equals(tag)) {
                    return new SearchClearHistoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for search_right_init_group is invalid. Received: " + tag);
            }
            case  LAYOUT_SEARCHRIGHTINITITEM: {
                if ("layout/search_right_init_item_0".equals(tag)) {
                    return new SearchRightInitListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for search_right_init_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SEARCHRIGHTINITITEMITEM: {
                if ("layout/search_right_init_item_item_0".equals(tag)) {
                    return new SearchInitItemItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for search_right_init_item_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SEARCHRIGHTLISTTITLE: {
                if ("layout/search_right_list_title_0".equals(tag)) {
                    return new MainTitleLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for search_right_list_title is invalid. Received: " + tag);
            }
            case  LAYOUT_SMALLVIDEOCARDLISTITEMBOTTOM: {
                if ("layout/smallvideo_card_list_item_bottom_0".equals(tag)) {
                    return new SmallVideoAuthorItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for smallvideo_card_list_item_bottom is invalid. Received: " + tag);
            }
            case  LAYOUT_SMALLVIDEOLISTITEM: {
                if ("layout/smallvideo_list_item_0".equals(tag)) {
                    return new SmallVideoCardListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for smallvideo_list_item is invalid. Received: " + tag);
            }
            // Id 87, the highest local id and the last case. Appending a layout means adding its
            // case after this one, in this method for ids up to 100.
            case  LAYOUT_UPGRADEDIALOG: {
                if ("layout/upgrade_dialog_0".equals(tag)) {
                    return new BetaUpgradeDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for upgrade_dialog is invalid. Received: " + tag);
            }
        }
        // Every id from 51 to 87 has a case above, so this return is reached only for a local id
        // outside that range.
        return null;
    }

    /**
     * Overload for a layout given as an array of root views, which inspects only the first view's
     * tag. A known resource id with an untagged first view throws. Every other input returns null,
     * including a null or empty array, an unknown resource id, or a tagged first view, because no
     * branch here constructs a binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Guards the views[0] access below; without it an empty array would raise
        // ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        // Uses the same resource-to-local table as the single-view overload, so the same 87
        // layouts are recognised, and an unknown id gives 0 and skips the tag read.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first element is read; later views in the array are neither inspected nor
            // required to be non-null.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse of the tag checks: turns a tag such as layout/fragment_main_0 into
     * R.layout.fragment_main. Returns 0 for a null tag or for a string with no entry, the same
     * value SparseIntArray gives for an unknown key elsewhere in this class.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap.get(null) would also return null, which becomes 0 below, so this early return
        // only short-circuits; the result is 0 either way.
        if (tag == null) {
            return 0;
        }
        // The first access to InnerLayoutIdLookup runs its static initialiser, so the 87 string
        // keys are built on the first call rather than when this mapper is loaded.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null test comes before unboxing; unboxing a missing entry directly would throw
        // NullPointerException instead of returning 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Maps a property id to its name, returning null for any id without an entry, here anything
     * outside 0 to 18, because SparseArray.get returns null for a missing key.
     */
    @Override
    public String convertBrIdToString(int localizedId) {
        // As with the layout table, the nested class is initialised on first access, so the names
        // are built on the first call.
        return InnerBrLookup.sKeys.get(localizedId);
    }

    /**
     * Builds a new list and new mapper instances on every call, four entries in a fixed order. The
     * order is: the androidx base adapters mapper, the BindingMapper from the shared library
     * package, and two new instances of this class.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 4 equals the number of adds below, so the list does not grow
        // while it is filled.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new BindingMapper());
        result.add(new cn.telsarel.tv.DataBinderMapperImpl());
        result.add(new cn.telsarel.tv.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holds the integer-to-name table for property ids, loaded once by its static initialiser.
     * Keeping it in its own nested class means it is only built when convertBrIdToString first
     * runs.
     */
    private static class InnerBrLookup {
        /**
         * 20 is an initial capacity, not a limit; SparseArray grows if further keys are put.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(20);

        static {
            // Entry 0 is _all, so convertBrIdToString(0) returns _all and convertBrIdToString(19)
            // returns null.
            sKeys.put(0, "_all");
            sKeys.put(1, "no");
            sKeys.put(2, "bindingItem");
            sKeys.put(3, "searchGussItemViewModel");
            sKeys.put(4, "searchInitItemViewModel");
            sKeys.put(5, "author");
            sKeys.put(6, "videoCardBean");
            sKeys.put(7, "hotSearchListItem");
            sKeys.put(8, "title");
            // Names are stored and returned exactly as written, with their case kept, so for
            // example id 15 gives viewModel and id 9 gives click.
            sKeys.put(9, "click");
            sKeys.put(10, "imgUrl");
            sKeys.put(11, "playInfo");
            sKeys.put(12, "qrCode");
            sKeys.put(13, "itemViewHolder");
            sKeys.put(14, "cardItemViewModel");
            sKeys.put(15, "viewModel");
            sKeys.put(16, "value");
            sKeys.put(17, "card");
            sKeys.put(18, "inputKeyItemViewModel");
        }
    }

    /**
     * Maps each tag string to a resource id for getLayoutId. Its keys are the same literals the
     * factory methods compare against, and each value is a key of INTERNAL_LAYOUT_ID_LOOKUP. A
     * layout therefore passes both lookups only when it is listed consistently in both places.
     */
    private static class InnerLayoutIdLookup {
        /**
         * 87 is passed to HashMap as an initial capacity, not as a cap on how many entries it can
         * hold.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(87);

        static {
            // Every key follows the pattern layout/ plus name plus _0, and every value is the
            // matching R.layout id, so getLayoutId("layout/author_empty_0") returns
            // R.layout.author_empty.
            sKeys.put("layout/author_empty_0", R.layout.author_empty);
            sKeys.put("layout/card_list_item_bottom_0", R.layout.card_list_item_bottom);
            sKeys.put("layout/card_list_item_proxy_0", R.layout.card_list_item_proxy);
            sKeys.put("layout/card_list_item_title2_0", R.layout.card_list_item_title2);
            sKeys.put("layout/card_list_item_title2_bottom_0", R.layout.card_list_item_title2_bottom);
            sKeys.put("layout/card_list_item_title3_0", R.layout.card_list_item_title3);
            sKeys.put("layout/card_list_item_title3_bottom_0", R.layout.card_list_item_title3_bottom);
            sKeys.put("layout/card_list_item_top_0", R.layout.card_list_item_top);
            sKeys.put("layout/category_card_list_group_title_0", R.layout.category_card_list_group_title);
            sKeys.put("layout/category_card_list_item_author_0", R.layout.category_card_list_item_author);
            sKeys.put("layout/category_card_list_item_footer_0", R.layout.category_card_list_item_footer);
            sKeys.put("layout/category_card_list_item_info_0", R.layout.category_card_list_item_info);
            sKeys.put("layout/category_card_list_item_live_0", R.layout.category_card_list_item_live);
            sKeys.put("layout/category_card_list_item_pic_0", R.layout.category_card_list_item_pic);
            sKeys.put("layout/category_card_list_item_text1_0", R.layout.category_card_list_item_text1);
            sKeys.put("layout/category_card_list_item_text2_0", R.layout.category_card_list_item_text2);
            sKeys.put("layout/category_card_list_item_top_padding_0", R.layout.category_card_list_item_top_padding);
            sKeys.put("layout/category_card_list_item_video_0", R.layout.category_card_list_item_video);
            sKeys.put("layout/category_card_list_item_video_autoplay_0", R.layout.category_card_list_item_video_autoplay);
            sKeys.put("layout/category_card_list_item_video_big2_autoplay_0", R.layout.category_card_list_item_video_big2_autoplay);
            sKeys.put("layout/category_card_list_item_video_title2_0", R.layout.category_card_list_item_video_title2);
            sKeys.put("layout/common_del_video_card_0", R.layout.common_del_video_card);
            sKeys.put("layout/common_item_card_more_0", R.layout.common_item_card_more);
            sKeys.put("layout/common_item_card_title_0", R.layout.common_item_card_title);
            sKeys.put("layout/common_item_footer_0", R.layout.common_item_footer);
            sKeys.put("layout/cover_control_bottom_seekbar_0", R.layout.cover_control_bottom_seekbar);
            sKeys.put("layout/cover_control_play_0", R.layout.cover_control_play);
            sKeys.put("layout/cover_full_menu_0", R.layout.cover_full_menu);
            sKeys.put("layout/cover_interactive_0", R.layout.cover_interactive);
            // A key with no matching entry in INTERNAL_LAYOUT_ID_LOOKUP would let getLayoutId
            // return a resource id for which getDataBinder then returns null.
            sKeys.put("layout/fragment_author_0", R.layout.fragment_author);
            sKeys.put("layout/fragment_category_0", R.layout.fragment_category);
            sKeys.put("layout/fragment_follow_0", R.layout.fragment_follow);
            sKeys.put("layout/fragment_history_0", R.layout.fragment_history);
            sKeys.put("layout/fragment_hotsearch_detail_0", R.layout.fragment_hotsearch_detail);
            sKeys.put("layout/fragment_hotsearch_list_0", R.layout.fragment_hotsearch_list);
            sKeys.put("layout/fragment_information_0", R.layout.fragment_information);
            sKeys.put("layout/fragment_live_0", R.layout.fragment_live);
            sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
            sKeys.put("layout/fragment_my_favour_0", R.layout.fragment_my_favour);
            sKeys.put("layout/fragment_my_follow_0", R.layout.fragment_my_follow);
            sKeys.put("layout/fragment_personal_0", R.layout.fragment_personal);
            sKeys.put("layout/fragment_picdetails_0", R.layout.fragment_picdetails);
            sKeys.put("layout/fragment_play_0", R.layout.fragment_play);
            sKeys.put("layout/fragment_protocol_0", R.layout.fragment_protocol);
            sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
            sKeys.put("layout/fragment_search_result_0", R.layout.fragment_search_result);
            sKeys.put("layout/fragment_smallvideo_0", R.layout.fragment_smallvideo);
            sKeys.put("layout/hot_search_detail_left_bottom_0", R.layout.hot_search_detail_left_bottom);
            sKeys.put("layout/hot_search_detail_left_top_0", R.layout.hot_search_detail_left_top);
            sKeys.put("layout/hot_search_detal_item_video_0", R.layout.hot_search_detal_item_video);
            // From here on the matching local ids are above 50, but this table does not use local
            // ids; it maps straight to resource ids, so ordering and grouping here affect nothing.
            sKeys.put("layout/information_item_detail_0", R.layout.information_item_detail);
            sKeys.put("layout/information_item_list_0", R.layout.information_item_list);
            sKeys.put("layout/item_channel_full_list_0", R.layout.item_channel_full_list);
            sKeys.put("layout/item_channel_list_0", R.layout.item_channel_list);
            sKeys.put("layout/item_channel_video_list_0", R.layout.item_channel_video_list);
            sKeys.put("layout/item_follow_author_card_0", R.layout.item_follow_author_card);
            sKeys.put("layout/item_follow_group_card_0", R.layout.item_follow_group_card);
            sKeys.put("layout/item_follow_login_card_0", R.layout.item_follow_login_card);
            sKeys.put("layout/item_follow_video_card_0", R.layout.item_follow_video_card);
            sKeys.put("layout/item_history_card_0", R.layout.item_history_card);
            sKeys.put("layout/item_hot_search_list_0", R.layout.item_hot_search_list);
            sKeys.put("layout/item_hot_search_list_card_0", R.layout.item_hot_search_list_card);
            sKeys.put("layout/item_myfollow_author_group_0", R.layout.item_myfollow_author_group);
            sKeys.put("layout/item_videoinformation_list_0", R.layout.item_videoinformation_list);
            sKeys.put("layout/item_videoinformation_list_card_0", R.layout.item_videoinformation_list_card);
            sKeys.put("layout/layout_author_0", R.layout.layout_author);
            sKeys.put("layout/layout_personal_top_0", R.layout.layout_personal_top);
            sKeys.put("layout/play_description_layout_0", R.layout.play_description_layout);
            sKeys.put("layout/play_exit_card_list_item_video_0", R.layout.play_exit_card_list_item_video);
            sKeys.put("layout/play_operation_button_layout_0", R.layout.play_operation_button_layout);
            sKeys.put("layout/search_left_0", R.layout.search_left);
            sKeys.put("layout/search_left_delete_0", R.layout.search_left_delete);
            sKeys.put("layout/search_left_key_input_0", R.layout.search_left_key_input);
            sKeys.put("layout/search_result_author_0", R.layout.search_result_author);
            sKeys.put("layout/search_result_author_item_0", R.layout.search_result_author_item);
            sKeys.put("layout/search_result_card_list_item_video_title2_0", R.layout.search_result_card_list_item_video_title2);
            sKeys.put("layout/search_right_0", R.layout.search_right);
            sKeys.put("layout/search_right_global_guss_0", R.layout.search_right_global_guss);
            sKeys.put("layout/search_right_global_guss_list_item_0", R.layout.search_right_global_guss_list_item);
            sKeys.put("layout/search_right_init_0", R.layout.search_right_init);
            sKeys.put("layout/search_right_init_group_0", R.layout.search_right_init_group);
            sKeys.put("layout/search_right_init_item_0", R.layout.search_right_init_item);
            sKeys.put("layout/search_right_init_item_item_0", R.layout.search_right_init_item_item);
            sKeys.put("layout/search_right_list_title_0", R.layout.search_right_list_title);
            sKeys.put("layout/smallvideo_card_list_item_bottom_0", R.layout.smallvideo_card_list_item_bottom);
            sKeys.put("layout/smallvideo_list_item_0", R.layout.smallvideo_list_item);
            // Last entry, for the layout whose local id is the highest, 87.
            sKeys.put("layout/upgrade_dialog_0", R.layout.upgrade_dialog);
        }
    }
}

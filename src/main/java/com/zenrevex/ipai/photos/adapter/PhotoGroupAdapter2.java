/*
 * Lists product groups; each row shows the group's date and name and a horizontal strip of its
 * photos backed by a fresh PhotoGridAdapter. When a strip stops scrolling, its GroupScrollListener
 * requests the group's next page and registers itself in itemsRequests under the request id.
 * onDataReceived or onFailure later removes that entry and clears the group's loading flag, and a
 * successful reply appends the page to both the group and the strip adapter. Row menus lead to
 * rename, edit or delete. A successful rename or delete asks the host context, when it implements
 * RefreshCallback, to reload the list.
 */
package com.zenrevex.ipai.photos.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.FileOpener;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.HorizontalListView;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.Product;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.zenrevex.ipai.meta.response.GetProductItemResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.photos.activity.PhotoDetailActivity;
import com.zenrevex.ipai.photos.activity.PhotoGroupActivity;
import com.zenrevex.ipai.photos.activity.PhotoGroupEditActivity;
import com.zenrevex.ipai.photos.bean.PhotoTimeGroupBean;
import com.zenrevex.ipai.photos.view.PhotoGroupMenu;
import com.zenrevex.ipai.photos.view.RenamePhotoGroupDialog;
import com.zenrevex.ipai.setting.dialog.ConfirmDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoGroupAdapter2 extends BaseListAdapter<Product> implements
        PhotoGroupMenu.OnMenuItemSelectedListener, RenamePhotoGroupDialog.OnPhotoGroupRenamedListener, ConfirmDialog.OnConfirmListener {

    /**
     * Set only when the context implements RefreshCallback; it stays null otherwise, and every
     * refresh call checks for null.
     */
    private RefreshCallback refreshCallback;
    private String blankRequestId = "";
    /**
     * Id of the latest delete request, matched in onDataReceived; each new delete overwrites it.
     */
    private String deleteRequestId = "";
    /**
     * Group the last menu action targeted; onConfirm deletes this group, so it must be set before
     * the confirm dialog appears.
     */
    private Product selectedProduct;
    /**
     * Id of the most recent page request; the scroll listener reads it right after calling
     * loadItems to key itemsRequests, so loadItems must assign it before returning.
     */
    private String itemsRequestId = "";
    // the group strip each page request in flight loads into
    private Map<String, GroupScrollListener> itemsRequests = new HashMap<>();

    public PhotoGroupAdapter2(Context context, List<Product> list) {
        super(context, list);
        if (context instanceof RefreshCallback) {
            this.refreshCallback = (RefreshCallback) context;
        }
    }

    /**
     * Builds the items URL from the product id, for example id 42 gives
     * "/publics/product/42/item", and requests page pageNum; an empty id sends nothing.
     */
    private void loadItems(String productId, int pageNum) {
        if (StringUtils.isNotEmpty(productId)) {
            String requestUrl = String.format("/publics/product/%1$s/item", productId);
            // paging parameters
            List<com.lidroid.xutils.db.a.a> params = new ArrayList<>();
            params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(5)));
            params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(pageNum)));
            setShowProgress(false);
            itemsRequestId = StringUtils.generateRequestId();
            sendRequestWithParams(itemsRequestId, requestUrl, params, GetProductItemResp.class);
        }
    }

    /**
     * Sends a DELETE to the product URL; the reply reaches onDataReceived and is matched by
     * deleteRequestId.
     */
    private void deleteProduct(String productId) {
        if (StringUtils.isNotEmpty(productId)) {
            String requestUrl = String.format("/publics/product/%1$s", productId);
            List<com.lidroid.xutils.db.a.a> params = new ArrayList<>();
            deleteRequestId = StringUtils.generateRequestId();
            sendRequest(deleteRequestId, requestUrl, HttpRequest.HttpMethod.DELETE, params, ResponseBase.class);
        }
    }

    /**
     * 确认删除作品
     */
    @Override
    public void onConfirm(int dialogType) {
        switch (dialogType) {
            // 700 is the same dialog type passed when onItemSelected builds the confirm dialog,
            // which ties this confirmation to the delete.
            case 700:
                if (selectedProduct != null) {
                    deleteProduct("" + selectedProduct.getId());
                }
                break;
        }
    }

    @Override
    public void onItemSelected(int itemId, final Product item) {
        // Stored first so that onConfirm, which the dialog calls later, knows which group to
        // delete.
        selectedProduct = item;
        switch (itemId) {
            // Menu ids 0, 1 and 2 open rename, edit and delete; any other id only records the
            // group.
            case 0:
                RenamePhotoGroupDialog renameDialog = new RenamePhotoGroupDialog((Activity) context, this, "" + item.getId(), item.getName());
                renameDialog.show();
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).mBaseHandler.sendEmptyMessage(1);
                }
                break;
            case 1:
                // The edit screen is started for result with request code 301, so the host
                // activity can tell this result apart in onActivityResult.
                Intent intent = new Intent(context, PhotoGroupEditActivity.class);
                intent.putExtra("photoGroupId", "" + item.getId());
                ((Activity) context).startActivityForResult(intent, 301);
                ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case 2:
                // selectedProduct was just assigned from item, so it is null only when the menu
                // passed a null group.
                if (selectedProduct != null) {
                    ConfirmDialog confirmDialog = new ConfirmDialog((Activity) context, this, "是否删除选中的作品？", 700);
                    confirmDialog.show();
                } else {
                    showToast("该作品不能删除");
                }
                break;
        }
    }

    @Override
    public void onDataReceived(String requestId, Object result) {
        super.onDataReceived(requestId, result);
        if (result != null) {
            // Delete replies and replies matching blankRequestId are handled alike: result code 0
            // triggers a refresh, and any other code shows the server message.
            if (requestId.equals(blankRequestId) || requestId.equals(deleteRequestId)) {
                ResponseBase responseBase = (ResponseBase) result;
                if (responseBase.getResultCode() == 0) {
                    if (refreshCallback != null) {
                        refreshCallback.requestRefresh(true);
                    }
                } else {
                    showToast(responseBase.getResultMessage());
                }
            } else if (itemsRequests.containsKey(requestId)) {
                // remove both returns the listener and drops the entry, so each reply is handled
                // once.
                GroupScrollListener loading = itemsRequests.remove(requestId);
                GetProductItemResp resp = (GetProductItemResp) result;
                // The loading flag is cleared whatever the result code, so a later idle scroll can
                // retry.
                getItem(loading.position).setIsLoading(false);
                // The page is applied only when the payload carries both a products page and its
                // content list.
                if (resp.getResultCode() == 0 && resp.getPayload().getProducts() != null && resp.getPayload()
                        .getProducts().getContent() != null) {
                    GetProductItemResp.PayLoad.Product product = resp.getPayload().getProducts();
                    // The next request asks for the reply's page number plus one; a reply for page
                    // 2 makes the next idle scroll request page 3.
                    getItem(loading.position).setPageNum(product.getNumber() + 1);
                    getItem(loading.position).setIsLastPage(product.isLast());
                    // Appending to the group's list lets a rebuilt row, which copies getItems,
                    // show pages already loaded; the strip adapter's separate list gets the same
                    // content directly.
                    if (getItem(loading.position).getItems() != null) {
                        getItem(loading.position).getItems().addAll(product.getContent());
                    }
                    if (loading.gridAdapter != null) {
                        loading.gridAdapter.addData(product.getContent());
                    }
                } else {
                    showToast(resp.getResultMessage());
                }
            }
        }
    }

    @Override
    public void onRenamed(boolean success) {
        // A successful rename reloads the list through the host; a failure only shows a toast.
        if (success) {
            if (refreshCallback != null) {
                refreshCallback.requestRefresh(true);
            }
        } else {
            showToast("");
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = this.inflateView(R.layout.photo_group_item, null);
            holder.dateView = ViewFinder.findView(convertView, R.id.tv_photo_time);
            holder.photoListView = ViewFinder.findView(convertView, R.id.hlv_photo);
            holder.groupNameView = ViewFinder.findView(convertView, R.id.tv_group);
            holder.menuButton = ViewFinder.findView(convertView, R.id.ib_group_menu);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        Product photoGroup = getItem(position);
        if (photoGroup != null) {
            holder.dateView.setText(photoGroup.getCreateTime());
            holder.groupNameView.setText(photoGroup.getName());
            // Copies the group's item references into a new list, so the strip adapter's list is
            // separate from the group's list; this is why onDataReceived appends to both.
            List<ProductItem> productItems = new ArrayList<>();
            if (photoGroup.getItems() != null) {
                productItems.addAll(photoGroup.getItems());
            }
            //photo item
            PhotoGridAdapter gridAdapter = new PhotoGridAdapter(context, productItems);
            // Clears the flags on the shared ProductItem objects, so each bind drops any earlier
            // selection on these items.
            gridAdapter.clearSelection();
            holder.photoListView.setAdapter(gridAdapter);
            holder.photoListView.setOnItemClickListener(new PhotoItemClickListener(position));
            holder.photoListView.setOnScrollStateChangedListener(new GroupScrollListener(position, gridAdapter));
            //group menu
            holder.menuButton.setVisibility(View.VISIBLE);
            holder.menuButton.setOnClickListener(new GroupMenuClickListener(position, holder.menuButton));
            holder.groupNameView.setOnClickListener(new OpenGroupListener(position));
        }
        return convertView;
    }

    @Override
    public void onFailure(String requestId, HttpException error, String msg) {
        super.onFailure(requestId, error, msg);
        // On failure only the loading flag is cleared; pageNum is unchanged, so the next idle
        // scroll requests the same page again.
        if (itemsRequests.containsKey(requestId)) {
            getItem(itemsRequests.remove(requestId).position).setIsLoading(false);
        }
    }

    static class GroupViewHolder {
        TextView dateView;
        HorizontalListView photoListView;
        TextView groupNameView;
        ImageButton menuButton;
    }

    /**
     * Opens the detail screen with every photo loaded in this strip, the tapped index, and the
     * group's paging state (last-page flag, id, next page number).
     */
    class PhotoItemClickListener implements AdapterView.OnItemClickListener {
        private int position;

        public PhotoItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> listView, View view, int index, long id) {
            PhotoGridAdapter adapter = (PhotoGridAdapter) listView.getAdapter();
            if (adapter != null) {
                PhotoTimeGroupBean groupBean = new PhotoTimeGroupBean();
                groupBean.setPhotos(adapter.getDataList());
                Intent intent = new Intent(context, PhotoDetailActivity.class);
                intent.putExtra("group_bean", groupBean);
                intent.putExtra("position", index);
                intent.putExtra("is_last_page", getItem(position).isLastPage());
                intent.putExtra("photo_group_id", "" + getItem(position).getId());
                intent.putExtra("page_num", getItem(position).getPageNum());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }

    /**
     * Listens to one row's strip; only the idle state with more pages left and no request pending
     * starts a load, so each group has at most one page request in flight.
     */
    class GroupScrollListener implements HorizontalListView.OnScrollStateChangedListener {

        private int position;
        private PhotoGridAdapter gridAdapter;

        public GroupScrollListener(int position, PhotoGridAdapter gridAdapter) {
            this.position = position;
            this.gridAdapter = gridAdapter;
        }

        @Override
        public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState scrollState) {
            if (scrollState == ScrollState.SCROLL_STATE_IDLE) {
                Product item = getItem(position);
                if (!item.isLastPage() && !item.isLoading()) {
                    item.setIsLoading(true);
                    loadItems("" + item.getId(), item.getPageNum());
                    // Registers this listener under the id loadItems just assigned, which links
                    // the reply to this row's position and adapter.
                    itemsRequests.put(itemsRequestId, this);
                }
            }
        }
    }

    class OpenGroupListener implements View.OnClickListener {

        private int position;

        public OpenGroupListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, PhotoGroupActivity.class);
            intent.putExtra("item", getItem(position));
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    class GroupMenuClickListener implements View.OnClickListener {

        private int position;
        private ImageButton menuButton;

        public GroupMenuClickListener(int position, ImageButton menuButton) {
            this.position = position;
            this.menuButton = menuButton;
        }

        @Override
        public void onClick(View v) {
            PhotoGroupMenu menu = new PhotoGroupMenu(context, PhotoGroupAdapter2.this, getItem(position));
            // From API level 19 the menu anchors to the button captured at bind time; on older
            // versions it anchors to the clicked view.
            if (FileOpener.getSdkVersion() >= 19) {
                menu.showAsDropDown(menuButton);
            } else {
                menu.showAsDropDown(v);
            }
        }
    }

    /**
     * Implemented by the host context; requestRefresh(true) is called after a successful delete or
     * rename.
     */
    public interface RefreshCallback {
        void requestRefresh(boolean isNeed);
    }
}

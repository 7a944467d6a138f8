/*
 * Full-screen dialog for player mail and friends, driven by one FriendPanelMode field. Listeners
 * and background tasks in this package set state directly and then call refreshVisibility, which
 * shows the panel, tabs and buttons for that mode, and loadData, which fills the visible views.
 * loadData reads from mailService, friendService or fields the caller set first (friends,
 * papayaUsers, currentMail). Views are bound in onCreate, so both methods need the dialog created;
 * show() calls them only after super.show().
 */
package com.velvitix.miniTown.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.jalvedex.social.PPYSocial;
import com.jalvedex.social.PPYSocialQuery;
import com.velvitix.miniTown.adapter.FriendListAdapter;
import com.velvitix.miniTown.adapter.FriendListMode;
import com.velvitix.miniTown.adapter.MailAdapter;
import com.velvitix.miniTown.adapter.FriendListAdapter2;
import com.velvitix.miniTown.api.response.Mail;
import com.velvitix.miniTown.api.response.PapayaUserInfo;
import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import java.util.List;

/**
 * 
 * 社交面版，包括玩家之间邮件往来，玩家之间互动等
 *
 */
public final class SocialDialog extends Dialog {
	/**
	 * refreshVisibility leaves exactly one of these three panels or inviteSearchPanel visible for
	 * each listed state.
	 */
	private RelativeLayout mailsPanel, mailContentPanel, friendsPanel;
	/**
	 * Back tab layers; the three mail content modes hide them.
	 */
	private RelativeLayout tabsBackMail, tabsBackFriends, tabsBackInvite;
	/**
	 * Front tab layers mark the selected tab: mail for MAIL_LIST, friends for FRIEND_LIST, and
	 * invite for SEARCH_INVITE and for the choose and search modes.
	 */
	private RelativeLayout tabsFrontMail, tabsFrontFriends, tabsFrontInvite;
	private LinearLayout inviteSearchPanel;
	private Button closeButton, newMailButton, editMailButton, mailBackButton, sendButton, friendsEditButton, friendsBackButton, tabMailButton, tabFriendButton, tabInviteButton;
	private Button nearbySearchButton, sinaButton, searchButton, moreButton;
	private TextView mailNameView, mailDate, mailDetail, noMailTip;
	private ImageView mailUserPhoto;
	private ListView mailList;
	/**
	 * Package-visible because SendReplyClickListener, SendReplyTask and SearchClickListener read
	 * their text.
	 */
	EditText mailMessage, searchTerm;
	private GridView friendsGrid;
	private ScrollView mailDetailContainer;
	/**
	 * Built in onCreate; DeleteMailTask and MarkReadTask call notifyDataSetChanged on it after
	 * changing mails.
	 */
	MailAdapter mailAdapter;
	/**
	 * Built in onCreate; refreshVisibility sets its mode and FriendEditClickListener switches its
	 * delete mode.
	 */
	FriendListAdapter friendAdapter;
	/**
	 * Built by loadData the first time FRIEND_PAPAYA is loaded, then reused.
	 */
	private FriendListAdapter2 papayaAdapter;
	/**
	 * Users for FRIEND_PAPAYA; when null, loadData leaves papayaAdapter's items as they were.
	 */
	List<PapayaUserInfo> papayaUsers;
	/**
	 * List from the last MAIL_LIST load; DeleteMailTask indexes it with the position given to
	 * onDeleteClick.
	 */
	List<Mail> mails;
	/**
	 * Friends for the grid: loaded from friendService in CHOOSE_FRIEND and FRIEND_LIST, or set by
	 * SearchTask before FRIEND_SEARCH.
	 */
	List<Friend> friends;
	/**
	 * Mail shown or answered in the mail content modes; loadData reads its fields in READ_MAIL,
	 * REPLY_EMAIL and NEW_MAIL, so it must be set before those states load.
	 */
	Mail currentMail;
	/**
	 * Current mode; null until onCreate sets MAIL_LIST, unless a caller set it before the first
	 * show.
	 */
	FriendPanelMode state;
	/**
	 * Host activity, also the source of mailService, friendService and app for the tasks.
	 */
	GameActivity activity;

	/**
	 * Only stores the activity and sets the window animation; the views are not bound until
	 * onCreate runs.
	 */
	public SocialDialog(GameActivity activity) {
		super(activity, R.style.fullscreen_dialog);
		this.activity = activity;
		this.getWindow().setWindowAnimations(R.style.dialog_window_animation);
	}

	/**
	 * Applies state to the views in three passes: which panel and tabs show, then the friends
	 * panel buttons and adapter mode, then the mail panel's send button and body. A state a pass
	 * does not list leaves those views as they were; for example, MAIL_LIST leaves the friend
	 * buttons alone.
	 */
	void refreshVisibility() {
		switch(state) {
		case MAIL_LIST :
			mailsPanel.setVisibility(View.VISIBLE);
			mailContentPanel.setVisibility(View.GONE);
			friendsPanel.setVisibility(View.GONE);
			inviteSearchPanel.setVisibility(View.GONE);
			tabsBackMail.setVisibility(View.VISIBLE);
			tabsBackFriends.setVisibility(View.VISIBLE);
			tabsBackInvite.setVisibility(View.VISIBLE);
			tabsFrontMail.setVisibility(View.VISIBLE);
			tabsFrontFriends.setVisibility(View.INVISIBLE);
			tabsFrontInvite.setVisibility(View.INVISIBLE);
			break;
		case CHOOSE_FRIEND:
		case FRIEND_SEARCH:
		case FRIEND_SEARCH_NEARBY:
		case FRIEND_PAPAYA:
			mailsPanel.setVisibility(View.GONE);
			mailContentPanel.setVisibility(View.GONE);
			friendsPanel.setVisibility(View.VISIBLE);
			inviteSearchPanel.setVisibility(View.GONE);
			tabsBackMail.setVisibility(View.VISIBLE);
			tabsBackFriends.setVisibility(View.VISIBLE);
			tabsFrontMail.setVisibility(View.INVISIBLE);
			tabsFrontFriends.setVisibility(View.INVISIBLE);
			tabsFrontInvite.setVisibility(View.VISIBLE);
			break;
		case READ_MAIL:
		case REPLY_EMAIL:
		case NEW_MAIL:
			mailsPanel.setVisibility(View.GONE);
			mailContentPanel.setVisibility(View.VISIBLE);
			friendsPanel.setVisibility(View.GONE);
			inviteSearchPanel.setVisibility(View.GONE);
			tabsBackMail.setVisibility(View.GONE);
			tabsBackFriends.setVisibility(View.GONE);
			tabsBackInvite.setVisibility(View.GONE);
			tabsFrontMail.setVisibility(View.GONE);
			tabsFrontFriends.setVisibility(View.GONE);
			tabsFrontInvite.setVisibility(View.GONE);
			break;
		case FRIEND_LIST:
			mailsPanel.setVisibility(View.GONE);
			mailContentPanel.setVisibility(View.GONE);
			friendsPanel.setVisibility(View.VISIBLE);
			inviteSearchPanel.setVisibility(View.GONE);
			tabsBackMail.setVisibility(View.VISIBLE);
			tabsBackFriends.setVisibility(View.VISIBLE);
			tabsBackInvite.setVisibility(View.VISIBLE);
			tabsFrontMail.setVisibility(View.INVISIBLE);
			tabsFrontFriends.setVisibility(View.VISIBLE);
			tabsFrontInvite.setVisibility(View.INVISIBLE);
			break;
		case SEARCH_INVITE:
			mailsPanel.setVisibility(View.GONE);
			mailContentPanel.setVisibility(View.GONE);
			friendsPanel.setVisibility(View.GONE);
			inviteSearchPanel.setVisibility(View.VISIBLE);
			tabsBackMail.setVisibility(View.VISIBLE);
			tabsBackFriends.setVisibility(View.VISIBLE);
			tabsBackInvite.setVisibility(View.VISIBLE);
			tabsFrontMail.setVisibility(View.INVISIBLE);
			tabsFrontFriends.setVisibility(View.INVISIBLE);
			tabsFrontInvite.setVisibility(View.VISIBLE);
			break;
		}
		
		// Friends panel controls: only FRIEND_LIST shows the edit button, while the search modes
		// hide it and show the back button.
		switch(state) {
		case FRIEND_LIST:
			friendsEditButton.setVisibility(View.VISIBLE);
			friendsBackButton.setVisibility(View.GONE);
			friendAdapter.setMode(FriendListMode.FRIEND_LIST);
			break;
		case CHOOSE_FRIEND:
			friendsEditButton.setVisibility(View.INVISIBLE);
			friendAdapter.setMode(FriendListMode.SEND_MAIL);
			break;
		case FRIEND_SEARCH:
		case FRIEND_SEARCH_NEARBY:
			friendsEditButton.setVisibility(View.GONE);
			friendsBackButton.setVisibility(View.VISIBLE);
			friendAdapter.setMode(FriendListMode.SEARCH_RESULT);
			break;
		case FRIEND_PAPAYA:
			friendsEditButton.setVisibility(View.GONE);
			friendsBackButton.setVisibility(View.VISIBLE);
			friendAdapter.setMode(FriendListMode.SEARCH_SINA);
			break;
		}
		
		// Reading shows the body in the scroll view and labels the button with the review text, so
		// a click starts a reply. Writing hides the body and shows the edit box with the send
		// label.
		switch(state) {
		case READ_MAIL:
			// Sets the edit box's current text again as a NORMAL buffer; the box itself is hidden
			// in this mode.
			mailMessage.setText(mailMessage.getText().toString(), BufferType.NORMAL);
			sendButton.setText(activity.getResources().getString(R.string.button_review));
			mailDetailContainer.setVisibility(View.VISIBLE);
			mailMessage.setVisibility(View.GONE);
			break;
		case NEW_MAIL:
		case REPLY_EMAIL:
			sendButton.setText(activity.getResources().getString(R.string.send));
			mailDetailContainer.setVisibility(View.GONE);
			mailMessage.setVisibility(View.VISIBLE);
			break;
		}
		// Hidden in every state.
		moreButton.setVisibility(View.GONE);
	}
	
	/**
	 * Fills the views for the current state from the services or from fields set beforehand.
	 * SEARCH_INVITE loads nothing. The callers in this package run it after refreshVisibility.
	 */
	void loadData() {
		switch(state) {
		case MAIL_LIST :
			mails = activity.mailService.getMails();
			// With no mails only the tip is shown, and the list view keeps its previous adapter
			// and items.
			if(mails.size() > 0) {
				mailAdapter.setItems(mails);
				mailList.setAdapter(mailAdapter);
				noMailTip.setVisibility(View.GONE);
			} else {
				noMailTip.setVisibility(View.VISIBLE);
			}
			break;
		case CHOOSE_FRIEND:
		case FRIEND_LIST:
			// Both modes get the same friend list; the adapter mode set by refreshVisibility is
			// what separates them.
			friends = activity.friendService.getFriends();
			friendAdapter.setItems(friends);
			friendsGrid.setAdapter(friendAdapter);
			break;
		case READ_MAIL:
			// The photo view gets the default icon and a tag key before loadImage; for example,
			// userid 42, imageSize 80 and photo p.png give the tag 42_80_p.png.
			mailUserPhoto.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_default));
			mailUserPhoto.setTag(currentMail.userid + "_" + ImageLoader.imageSize + "_" + currentMail.photo);
			ImageLoader.loadImage(currentMail.userid, currentMail.photo, mailUserPhoto);
			mailNameView.setText(currentMail.username);
			mailDate.setText(currentMail.createtime);
			mailDetail.setText(currentMail.message);
			break;
		case REPLY_EMAIL:
			// Same header as READ_MAIL, but the original text goes into the edit box as a quote.
			mailUserPhoto.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_default));
			mailUserPhoto.setTag(currentMail.userid + "_" + ImageLoader.imageSize + "_" + currentMail.photo);
			ImageLoader.loadImage(currentMail.userid, currentMail.photo, mailUserPhoto);
			mailNameView.setText(currentMail.username);
			mailDate.setText(currentMail.createtime);
			// Quote layout: two blank lines, then the review label with the mail's time, a blank
			// line, the original message and a dashed rule.
			mailMessage.setText("\n\n" + activity.getResources().getString(R.string.button_review) + ": " + currentMail.createtime
					+ "\n\n" + currentMail.message + "\n" + "----------------------------------" + "\n");
			// Puts the cursor at the end of the new text, after the dashed rule.
			mailMessage.setSelection(mailMessage.getText().toString().length());
			break;
		case NEW_MAIL:
			// Clears text left from an earlier reply; the header still comes from currentMail,
			// which must already hold the recipient.
			mailMessage.setText("");
			mailUserPhoto.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_default));
			mailUserPhoto.setTag(currentMail.userid + "_" + ImageLoader.imageSize + "_" + currentMail.photo);
			ImageLoader.loadImage(currentMail.userid, currentMail.photo, mailUserPhoto);
			mailNameView.setText(currentMail.username);
			mailDate.setText(currentMail.createtime);
			break;
		case FRIEND_SEARCH:
		case FRIEND_SEARCH_NEARBY:
			// Shows friends as set before the switch to this state; nothing is fetched here.
			friendAdapter.setItems(friends);
			friendsGrid.setAdapter(friendAdapter);
			break;
		case FRIEND_PAPAYA:
			if(papayaAdapter == null) {
				papayaAdapter = new FriendListAdapter2(activity);
			}
			// With papayaUsers null, the adapter keeps its earlier items, or has none on first
			// use.
			if(papayaUsers != null)
				papayaAdapter.setItems(papayaUsers);
			friendsGrid.setAdapter(papayaAdapter);
			break;
		}
	}

	// 通过Papaya查询好友列表
	static void listPapayaFriends(SocialDialog dialog) {
		// Passes the dialog to PapayaFriendQueryDelegate together with the list_friends query.
		PPYSocial.query(new PPYSocialQuery("list_friends", new PapayaFriendQueryDelegate(dialog)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views exist only after setContentView, so every findViewById below must follow it.
		setContentView(R.layout.pop_social);

		mailsPanel = (RelativeLayout) findViewById(R.id.mails);
		mailContentPanel = (RelativeLayout) findViewById(R.id.mail_content);
		friendsPanel = (RelativeLayout) findViewById(R.id.friends);
		inviteSearchPanel = (LinearLayout) findViewById(R.id.invite_search);
		tabsBackMail = (RelativeLayout) findViewById(R.id.tabs_back_mail);
		tabsBackFriends = (RelativeLayout) findViewById(R.id.tabs_back_friends);
		tabsBackInvite = (RelativeLayout) findViewById(R.id.tabs_back_invite);
		tabsFrontMail = (RelativeLayout) findViewById(R.id.tabs_front_mail);
		tabsFrontFriends = (RelativeLayout) findViewById(R.id.tabs_front_friends);
		tabsFrontInvite = (RelativeLayout) findViewById(R.id.tabs_front_invite);
		mailDetail = (TextView) findViewById(R.id.mail_detail);
		mailDetailContainer = (ScrollView) findViewById(R.id.mail_detail_container);
		closeButton = (Button) findViewById(R.id.social_close);
		newMailButton = (Button) findViewById(R.id.mail_new);
		editMailButton = (Button) findViewById(R.id.mail_edit);
		mailBackButton = (Button) findViewById(R.id.mail_back);
		sendButton = (Button) findViewById(R.id.mail_send);
		friendsEditButton = (Button) findViewById(R.id.friends_editbtn);
		friendsBackButton = (Button) findViewById(R.id.friends_back);
		nearbySearchButton = (Button) findViewById(R.id.friend_search_nearby);
		sinaButton = (Button) findViewById(R.id.friend_sina);
		searchButton = (Button) findViewById(R.id.search_button);
		tabMailButton = (Button) findViewById(R.id.tabbutton_back_mail);
		tabFriendButton = (Button) findViewById(R.id.tabbutton_back_friend);
		tabInviteButton = (Button) findViewById(R.id.tabbutton_back_invite);
		mailNameView = (TextView) findViewById(R.id.mail_name);
		mailDate = (TextView) findViewById(R.id.mail_date);
		noMailTip = (TextView) findViewById(R.id.no_mail_tip);
		mailMessage = (EditText) findViewById(R.id.mail_message);
		searchTerm = (EditText) findViewById(R.id.search_term);
		mailUserPhoto = (ImageView) findViewById(R.id.mail_userphoto);
		mailList = (ListView) findViewById(R.id.mail_list);
		friendsGrid = (GridView) findViewById(R.id.friends_gridview);
		moreButton = (Button) findViewById(R.id.more);

		// Adapters are built here, before the listeners, because refreshVisibility and loadData
		// use them as soon as show() runs.
		mailAdapter = new MailAdapter(activity, new MailActionHandler(this));
		friendAdapter = new FriendListAdapter(activity, new FriendListItemListener(this));

		// Each listener gets this dialog and works on its package-visible state.
		closeButton.setOnClickListener(new FriendDialogCancelListener(this));
		tabMailButton.setOnClickListener(new MailListClickListener(this));
		tabFriendButton.setOnClickListener(new FriendListClickListener(this));
		tabInviteButton.setOnClickListener(new SearchInviteClickListener(this));
		newMailButton.setOnClickListener(new ChooseFriendClickListener(this));
		editMailButton.setOnClickListener(new RefreshClickListener(this));
		mailBackButton.setOnClickListener(new MailButtonClickListener(this));
		sendButton.setOnClickListener(new SendReplyClickListener(this));
		friendsEditButton.setOnClickListener(new FriendEditClickListener(this));
		friendsBackButton.setOnClickListener(new FriendBackClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		nearbySearchButton.setOnClickListener(new NearbySearchClickListener(this));
		sinaButton.setOnClickListener(new FriendDialogButtonListener(this));

		// Keeps a state set before the first show; otherwise the dialog opens on the mail list.
		if(state == null) {
			state = FriendPanelMode.MAIL_LIST;
		}
	}

	@Override
	public void show() {
		// On first display super.show() runs onCreate, so the views are bound before
		// refreshVisibility and loadData use them.
		super.show();
		refreshVisibility();
		loadData();
	}
}

/*
 * Brings the local game in line with the server. syncGameData resolves a device name and account,
 * logs in and pulls sync data. If the server's game-data checksum differs from the stored one, it
 * downloads, decrypts, unzips and reloads the static tables, then replaces all user tables with
 * the server's user data. The shared app object, with its userStore and configStore, is read and
 * changed throughout. The account methods call server endpoints and, on success, reset local
 * session state so the next sync starts fresh.
 */
package com.velvitix.miniTown.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.api.response.ReturnResult;
import com.velvitix.miniTown.api.response.SyncData;
import com.velvitix.miniTown.api.response.UserData;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.ErrorCode;
import com.velvitix.miniTown.app.LoginPlatform;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.PersistanceManager;
import com.velvitix.miniTown.data.entity.Ability;
import com.velvitix.miniTown.data.entity.Achievement;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.BuildingLevel;
import com.velvitix.miniTown.data.entity.Decoration;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.data.entity.GameData;
import com.velvitix.miniTown.data.entity.Gem;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.Land;
import com.velvitix.miniTown.data.entity.Level;
import com.velvitix.miniTown.data.entity.Lottery;
import com.velvitix.miniTown.data.entity.PendingInteraction;
import com.velvitix.miniTown.data.entity.PulseData;
import com.velvitix.miniTown.data.entity.Staff;
import com.velvitix.miniTown.data.entity.UserAbility;
import com.velvitix.miniTown.data.entity.UserAchievement;
import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.data.entity.UserDetail;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.exception.PersistenceException;
import com.velvitix.miniTown.proxyfactory.DataProxy;
import com.velvitix.miniTown.proxyfactory.ProxyFactory;
import com.velvitix.miniTown.proxyfactory.UserProxy;
import com.velvitix.miniTown.proxyimpl.ApiUserProxy;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.GameDataCodec;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class GameSyncService implements Initializer {
	private PersistanceManager persistence;
	private DataProxy proxyHelper;
	/**
	 * Set by init only when the proxy name is "api"; otherwise it stays null.
	 */
	private UserProxy apiProxy;
	private APP app;
	
	public final BaseResponse syncGameData() {  
		   
        // Ends up holding the account identifier passed to login: either the stored account name
        // or the one the server returns for this device.
        String deviceId = null;
        String accountToken = app.userStore.getAccountName();

        // A stored device id is reused. With an account but no stored id, the app's own deviceId
        // is stored. With neither, the server's install call issues one, and if that call fails
        // deviceName is left as it was.
        if (app.configStore.getDeviceId() == null) {
            if (app.userStore.getAccountName() != null) { 
            	app.configStore.setDeviceId(app.deviceId);
            	app.deviceName = app.deviceId;
            } else { 
            	BaseResponse resp = apiProxy.install();

            	if (resp.success) {
            		app.deviceName = resp.data.getAsString();
            		app.configStore.setDeviceId(app.deviceName);
            	}
            }
        }     
        else {
        	app.deviceName = app.configStore.getDeviceId();
        }

        // Without a stored account, the server looks one up by device name; on failure the
        // response gets its mapped error code and returns before login.
        if (accountToken == null) { 
        	BaseResponse resp = apiProxy.getAccount(app.deviceName);
            
        	if (resp.success) {
                deviceId = resp.data.getAsString();
            }
            else {
            	resp.setResult(ErrorCode.fromCode(resp.code));
                return resp;
            }
        }
        else {
            deviceId = accountToken;
        }
        
        BaseResponse resp = apiProxy.login(app.deviceName, deviceId, app.deviceInfo, 
        		app.latitude, app.longitude, app.cultureType);
        
        if (resp.success) {  
        	// A message on a successful login is parsed as the speed value; text that is not a
        	// number makes Double.parseDouble throw out of this method.
        	if (resp.message != null)
        		app.speed = Double.parseDouble(resp.message);
        	
            String seed = resp.data.getAsString();
            // Asks for full user data only when the local flag says none has been stored yet.
            resp = apiProxy.syncUser(!app.userStore.isUserDataSet(), seed);
      
            if (resp.success) {
            	// The adapter hands back JsonElement fields untouched, so userdata stays raw here
            	// and is parsed into UserData further down.
            	Gson gson = new GsonBuilder()
			    	.registerTypeAdapter(JsonElement.class, new RawElementDeserializer(this))
			    	.create();
				SyncData syncData = gson.fromJson(resp.data, SyncData.class);
				
				String localCheckSum = app.configStore.getChecksum();  
				// The comparison ignores case. A local checksum that was never stored is null and
				// never matches, so the data is downloaded.
				if (!syncData.gamedata_checksum.equalsIgnoreCase(localCheckSum)) {
					try {
						String dataUrl = String.format(app.gameData, 1.24);
						URL serverURL = new URL(dataUrl);
	
						InputStream is = serverURL.openStream();
						
						ByteArrayOutputStream received = new ByteArrayOutputStream();
						// Reads the whole response into memory in 1024-byte chunks until read
						// returns -1; the finally block closes the stream even if a read throws.
						byte[] buffer = new byte[1024];
						int readByteNum = 0;
						
						try {
							while((readByteNum = is.read(buffer, 0, buffer.length)) != -1) {
								received.write(buffer, 0, readByteNum);
							}
						} finally {
							is.close();
						}
						
						byte[] compressed = received.toByteArray();
						
						String secrete = app.getMetaString("SECRETE");
						String vector = app.getMetaString("VECTOR");
						// Decryption must come first because the gunzip step works on the
						// decrypted bytes; the key and IV strings come from app metadata.
						byte[] decrypted = GameDataCodec.desDecrypt(compressed, secrete, vector);						
						String json = GameDataCodec.gunzipBytesToString(decrypted);						
						Gson g = new Gson();
						GameData data = g.fromJson(json, GameData.class);
						
						// The checksum is stored only when every table was replaced, so a failed
						// download, decode or write keeps the old one and the next sync tries
						// again.
						if (replaceGameData(data))
							app.configStore.setChecksum(syncData.gamedata_checksum);
					}
					catch (Exception ex) {
						CommonUtils.handleError(ex, app);
					}
				}
				      
				// campaign
				app.campaign = syncData.campaign;
			    
				// new mail
				app.retryCount = syncData.newmail;
								 
				// server time
				app.setServerTime(syncData.servertime);
		        
				// account name
				app.userStore.setAccountName(deviceId);
				
				// Set before the user rows are written and reset to false in the catch below, so a
				// failed import makes the next sync ask for full data again.
				app.userStore.setUserDataFlag(true);
			    
				// user data
				if (syncData.userdata != null) {
					Gson g = new Gson();  
					UserData data = g.fromJson(syncData.userdata, UserData.class);
					// Every user table and counter is wiped first, so server data replaces local
					// data instead of merging with it; if an insert then fails, the tables can
					// stay partly filled.
					clearUserData();
					
					try {
						updateUserDetail(data);
						
						persistence.create(data.userdetail);
						persistence.createBatch(data.properties);
						persistence.createBatch(data.decorations);
						persistence.createBatch(data.achievements);
						persistence.createBatch(data.abilities);
					} catch (Exception ex) {
						app.userStore.setUserDataFlag(false);
						CommonUtils.handleError(ex, app);
					}		
				}
				
				app.userStore.loadUserDetail();
				
				// level 40 with no points-to-level set: take it from the local level table
				if (app.userStore.getPtl() == 0
						&& app.userStore.getLevel().levelid == 40)
				{
					GameDataService service = (GameDataService)ServiceType.LOCALDB_SERVICE.getService();
					Level levelInfo = service.getMaxLevel();
					if (levelInfo != null )
					{
						app.userStore.setPtl(levelInfo.ptl);
						app.userStore.saveUserAsync();
					}
				}
				
				// local property counts
				try {
					// Three row counts by type: farm plus storage, rent, and restaurant plus shop
					// plus upgrade. If any query throws, none of the three counts is stored.
					String where = "type=" + PropertyType.FARM.type + " or type=" + PropertyType.STORAGE.type;
					int farmcount = persistence.getCount(UserProperty.class, "pid", where);
					
					where = "type=" + PropertyType.RENT.type;
					int rentcount = persistence.getCount(UserProperty.class, "pid", where);
					
					where = "type=" + PropertyType.RESTAURANT.type + " or type=" + PropertyType.SHOP.type
						+ " or type=" + PropertyType.UPGRADE.type;
					int restaurantcount = persistence.getCount(UserProperty.class, "pid", where);

					app.userStore.setFarmCount(farmcount);
					app.userStore.setRentCount(rentcount);
					app.userStore.setBizCount(restaurantcount);
				} 
				catch (Exception ex) {
					CommonUtils.handleError(ex, app); 
				}
				
				// server seed
				app.userStore.setServerSeed(seed);
				
				// login flag
				app.userStore.setLoggedIn(true);
            }	
        }
        else {
        	// This error drops the stored account, seed, login and user-data flags and all user
        	// tables, so the next sync starts again from the account lookup.
        	if (resp.code == ErrorCode.EMAIL_DEVICE_NOT_BOUND.code) {
        		app.userStore.setAccountName(null);
        		app.userStore.setServerSeed(null);
        		app.userStore.setLoggedIn(false);
        		app.userStore.setUserDataFlag(false);
        		this.clearUserData(); 
        	}
        } 
        
        return resp;
    }

	/**
	 * Sums derived totals from the local static tables onto the incoming userdetail: pop from
	 * owned RENT buildings, storage from owned STORAGE buildings, and the three effects from owned
	 * decorations. Goods are then clamped to 0..storage; for example, goods 150 with storage 100
	 * become 100, and goods -5 become 0.
	 */
	private void updateUserDetail(UserData data) {
		try { 
			int pop = 0;
			int storage = 0;
			float casheffect = 0;
			float pointeffect = 0;
			float goodseffect = 0;
			
			List<Building> buildings = persistence.getAll(Building.class, null, null, null);
			List<Decoration> decorations = persistence.getAll(Decoration.class, null, null, null);
			
			for (UserProperty property : data.properties) {
				for (Building building : buildings) {
					if (property.buildingid == building.buildingid) {
						if (building.type == PropertyType.RENT.type) {
							pop += building.pop;
						}
	
						if (building.type == PropertyType.STORAGE.type) {
							storage += building.storage;
						}
					}
				}	
			}
			
			for (UserDecoration decoration : data.decorations) {
				for (Decoration deco : decorations) {
					if (decoration.decorationid == deco.decorationid) {
						casheffect += deco.casheffect;
						pointeffect += deco.pointeffect;
						goodseffect += deco.goodseffect; 
					}
				}						
			}
	
			data.userdetail.pop = pop;
			data.userdetail.storage = storage;
			data.userdetail.goods = Math.max(0, Math.min(data.userdetail.goods, data.userdetail.storage));
			
			data.userdetail.casheffect = casheffect;
			data.userdetail.pointeffect = pointeffect;
			data.userdetail.goodseffect = goodseffect;	 
		} catch (Exception ex) {
			CommonUtils.handleError(ex, app);
		}
	}

	/**
	 * Deletes each static table and inserts its new rows, one table at a time, returning true only
	 * when all eleven succeed. A PersistenceException stops the sequence, leaving earlier tables
	 * replaced and the failing one possibly empty, and returns false; other exceptions reach the
	 * caller.
	 */
	private boolean replaceGameData(GameData data) {
		try {
			persistence.delete(Decoration.class, null);
			persistence.createBatch(data.decoration);	
			
			persistence.delete(Building.class, null);
			persistence.createBatch(data.building);
			
			persistence.delete(BuildingLevel.class, null); 
			persistence.createBatch(data.buildinglevel);
			
			persistence.delete(Level.class, null);
			persistence.createBatch(data.level);
			
			persistence.delete(Work.class, null);
			persistence.createBatch(data.work);

	 		persistence.delete(Land.class, null);
			persistence.createBatch(data.land);
			
			persistence.delete(Lottery.class, null); 
			persistence.createBatch(data.lottery);
			
			persistence.delete(Achievement.class, null);
			persistence.createBatch(data.achievement);
 
			persistence.delete(Ability.class, null);
			persistence.createBatch(data.ability);
			
			persistence.delete(Gem.class, null);
			persistence.createBatch(data.gems);
			
			persistence.delete(Staff.class, null); 
			persistence.createBatch(data.staff);
			return true;
		} catch (PersistenceException e) {
			CommonUtils.handleError(e, null);
			return false;
		}
	}

	/**
	 * Resets user counters and state, then deletes the user-owned and social tables; a
	 * PersistenceException stops the remaining deletes.
	 */
	private void clearUserData() {  
		try {
			app.userStore.setFarmCount(0);
			app.userStore.resetCounters(); 
			app.userStore.clearState(); 
			
			persistence.delete(UserDetail.class, null);  
			persistence.delete(UserAchievement.class, null);
			persistence.delete(UserProperty.class, null);
			persistence.delete(UserDecoration.class, null);
			persistence.delete(UserAbility.class, null);
			
			persistence.delete(Friend.class, null);
			persistence.delete(Interaction.class, null); 
			persistence.delete(PendingInteraction.class, null);
			persistence.delete(PulseData.class, null);
		} catch (PersistenceException e) {
			CommonUtils.handleError(e, app);
		}
	}
	   
	/**
	 * The result is true only when the call succeeds and data is boolean true. In that case
	 * deviceName becomes the stored account name and the seed, login and user-data flags are
	 * cleared, so the next syncGameData logs in as that account and pulls full user data. The
	 * error code is copied into the result in every case.
	 */
	public final ReturnResult login(String deviceName, String accountToken) {
		BaseResponse resp = apiProxy.switchAccount(deviceName, accountToken, app.userStore.getSessionKey());

		ReturnResult result = new ReturnResult();
    	result.setResult(ErrorCode.fromCode(resp.code));
		
		if (resp.success) {
			if (resp.data == null || resp.data.getAsBoolean() == false) {
				result.result = false; 
			}
			else {
				result.result = resp.data.getAsBoolean(); 
				app.userStore.setAccountName(deviceName);
				app.userStore.setServerSeed(null);
				app.userStore.setLoggedIn(false);
				app.userStore.setUserDataFlag(false);
				clearUserData();
			}
		}
		else {
			result.result = false; 
		}
		
		return result;   
	}

	/**
	 * Uses the same success test and reset as login, but the stored account name becomes the
	 * email. The platform is sent as its ordinal, so reordering LoginPlatform constants changes
	 * the value sent.
	 */
	public final ReturnResult loginWithType(String nickname, String email, String pwd,
			LoginPlatform platform) {
		BaseResponse resp = apiProxy.createAccount(email, pwd, nickname, platform.ordinal(), app.userStore.getSessionKey());

		ReturnResult result = new ReturnResult();
		result.result = false;
		result.setResult(ErrorCode.fromCode(resp.code));
		
		if (resp.success) {
			if (resp.data == null || resp.data.getAsBoolean() == false) {
				result.result = false; 
			}
			else {
				result.result = resp.data.getAsBoolean(); 
				app.userStore.setAccountName(email);
				app.userStore.setServerSeed(null);
				app.userStore.setLoggedIn(false);
				app.userStore.setUserDataFlag(false);
				clearUserData();
			}
		}
		else {
			result.result = false; 
		}
		
		return result;
	}
 
	/**
	 * With no email only the profile is updated; otherwise the account is updated too. On a true
	 * result, a TEMP account that gave an email takes that email and platform as its account, and
	 * nickname, city and gender are saved in the background.
	 */
	public final ReturnResult submitGame(String nickname, String email, boolean genderMale, String city, LoginPlatform platform) {
		BaseResponse resp;
		
		if (email == null) {
			resp = apiProxy.updateProfile(nickname, genderMale, city, app.userStore.getSessionKey());
		}
		else
		{
			resp = apiProxy.updateAccount(nickname, email, genderMale, city, platform.ordinal(), app.userStore.getSessionKey());	
		}
		
		ReturnResult result = new ReturnResult();
		result.result = false;
		result.setResult(ErrorCode.fromCode(resp.code));
		
		if (resp.success) {
			if (resp.data != null && resp.data.getAsBoolean() == true) {
				result.result = resp.data.getAsBoolean();
				if (app.userStore.getAccountType() == LoginPlatform.TEMP.ordinal() && email != null) {
					app.userStore.setAccountName(email);
					app.userStore.setAccountType(platform.ordinal());
				}
				
				app.userStore.setNickname(nickname);
				app.userStore.setPassword(city);
				app.userStore.setGender(genderMale);
				
				app.userStore.saveUserAsync();
			}
		}		
		
		return result;
	}

	/**
	 * The null email routes to updateProfile, and the TEMP check short-circuits on it, so the null
	 * platform is never read.
	 */
	public final ReturnResult submitDefault(String nickname, boolean genderMale) {
		return submitGame(nickname, null, genderMale, null, null);
	}  
	
	/**
	 * When persistence reports truncated tables, rebuilds the static tables from the bundled game
	 * data and marks the user logged out. The bundled data's md5 is stored as the checksum first
	 * and cleared if the rebuild fails, so the next sync downloads fresh data.
	 */
	public final void checkGameDataUpdate() {
		PersistanceManager pm = app.getPersistence();
    	if (pm.isTruncated()) {
	    	String json = GameDataCodec.readGameData(app);
	       	String md5 = GameDataCodec.md5OfGameData(app);
   	    	app.configStore.setChecksum(md5);

	    	app.userStore.setLoggedIn(false);
	        Gson g = new Gson();
	        GameData data = g.fromJson(json, GameData.class);
	        if (!replaceGameData(data))
	        	app.configStore.setChecksum(null);
    	}
	}
 
	public final void applyLotteryReward(Lottery lottery) {
		// Goods are capped at storage; for example, 80 goods plus 50 with storage 100 give 100.
		// Cash, points and gems are added only when positive.
		app.userStore.setGoods(Math.min(app.userStore.getGoods() + lottery.goods, app.userStore.getStorage()));
    	if (lottery.cash > 0) app.userStore.setCash(lottery.cash + app.userStore.getCash());
    	if (lottery.point > 0) app.userStore.setPoint(lottery.point + app.userStore.getPoint());
    	if (lottery.gem > 0) app.userStore.setGem(lottery.gem + app.userStore.getGem());
    	
    	app.userStore.saveUserAsync(); 
	}

	/**
	 * Fills every field the other methods read, so it must run before them.
	 */
	@Override
	public void init(String proxy, APP app) {
		apiProxy = proxy.equals("api") ? new ApiUserProxy(app) : null;
		proxyHelper = ProxyFactory.create(app, proxy);
		this.app = app;
		persistence = this.app.getPersistence();
	}
}

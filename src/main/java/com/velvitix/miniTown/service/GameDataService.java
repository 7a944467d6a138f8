/*
 * Reads game catalogue rows (buildings, works, levels, achievements, abilities, decorations,
 * lotteries, gems, staff) and the player's own records through the persistence manager set in
 * init, which must run before any other call. Query conditions are where-clause strings built by
 * concatenation. Most methods pass a caught failure to CommonUtils.handleError and then return
 * null, zero or false, so callers must expect those values. Several lookups also attach related
 * objects: achievements and abilities get their matching user rows, properties get their building
 * and work, and interactions get their Base64 JSON bundle decoded into a typed info object.
 */
package com.velvitix.miniTown.service;

import com.google.gson.Gson;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.data.PersistanceManager;
import com.velvitix.miniTown.data.entity.Ability;
import com.velvitix.miniTown.data.entity.Achievement;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.BuildingLevel;
import com.velvitix.miniTown.data.entity.Decoration;
import com.velvitix.miniTown.data.entity.Gem;
import com.velvitix.miniTown.data.entity.InfoFriend;
import com.velvitix.miniTown.data.entity.InfoHire;
import com.velvitix.miniTown.data.entity.InfoMagic;
import com.velvitix.miniTown.data.entity.InfoTrade;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.Land;
import com.velvitix.miniTown.data.entity.Level;
import com.velvitix.miniTown.data.entity.Lottery;
import com.velvitix.miniTown.data.entity.PendingInteraction;
import com.velvitix.miniTown.data.entity.Staff;
import com.velvitix.miniTown.data.entity.UserAbility;
import com.velvitix.miniTown.data.entity.UserAchievement;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.exception.PersistenceException;
import com.velvitix.miniTown.utils.Base64;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.List;
import java.util.StringTokenizer;

public class GameDataService implements Initializer {

	private APP app;
	private PersistanceManager persistenceManager;

	/**
	 * Loads by the given key; on any exception the error is reported and null is returned.
	 */
	public final Building getBuilding(int type) {
		Building building = null;
		try {
			building = persistenceManager.Load(Building.class, type);
		} catch (Exception e) {
			CommonUtils.handleError(e,null);
		}
		return building;
	}
	
	/**
	 * Joins the given values into an IN list, for example (1, 3) becomes " status = 0 and type in
	 * (1,3)", with results ordered by requireuserlevel.
	 */
	public final List<Building> getBuildingsByType(int... type) {
		List<Building> buildings = null;
		String where = "type in (";
		for(int i = 0; i < type.length;i++){
			if(i!=type.length -1){
				where += type[i]+",";
			}
			else{
				where += type[i];
			}
			
		}
		// With no arguments the string is unchanged, so no query runs and null is returned.
		if(!where.equals("type in ("))
		{
			where = " status = 0 and " + where + ")";
			
		try {
			buildings = persistenceManager.getAll(Building.class, where, "requireuserlevel",null);
		} catch (Exception e) {
			CommonUtils.handleError(e,null);
			buildings = null;
		}}
		return buildings;
	}
	
	public final Work getWork(int workId) {
		Work work = null;
		try {
			work = persistenceManager.Load(Work.class, workId);
		} catch (Exception e) {
			CommonUtils.handleError(e,null);
		}
		return work;
	}

	/**
	 * Returns the first row matching both ids, or null on a persistence error.
	 */
	public final BuildingLevel getBuildingLevel(int buildingId,int levelId) {
		BuildingLevel buildingLevel = null;
		try {
			buildingLevel = persistenceManager.getFirst(BuildingLevel.class, "buildingid =" + buildingId + " and levelid="+levelId,null);
		} catch (PersistenceException e) {
			CommonUtils.handleError(e,null);
		}
		return buildingLevel;
	}
	
	public final Work getWorkForLevel(int buildingId,int level){
		Work work = null;
		try {
			BuildingLevel buildingLevel = persistenceManager.getFirst(BuildingLevel.class, "buildingid =" + buildingId + " and levelid="+level,null);
			// If no BuildingLevel row matches, buildingLevel is null and reading workid throws
			// NullPointerException, which is caught below, so the method returns null.
			work = persistenceManager.getFirst(Work.class, "workid="+buildingLevel.workid,null);
		} catch (Exception e) {
			CommonUtils.handleError(e,null);
		}
		return work;
	}
	
	public final List<Achievement> getAchievements() {	
		List<Achievement> achievements = null;
		try {
			achievements = persistenceManager.getAll(Achievement.class,null,null,null);		
		} catch (Exception e) {
			CommonUtils.handleError(e,null);
		}
		return achievements;
	}

	/**
	 * Both lists are loaded in full and matched in a nested loop, so each achievement gets the
	 * first user row with the same achievementid. If either load throws, null is returned and
	 * nothing is linked.
	 */
	public final List<Achievement> getAchievementsWithProgress() {
		List<Achievement> achievements = null;
		List<UserAchievement> userAchievements = null;
		try {
			achievements = persistenceManager.getAll(Achievement.class,null,null,null);		
			userAchievements = persistenceManager.getAll(UserAchievement.class,null,null,null);
		} catch (Exception e) {
			CommonUtils.handleError(e,null);
			return null;
		}
		for(Achievement achievement : achievements){
			for(UserAchievement ua: userAchievements){
				if(achievement.achievementid == ua.achievementid){
					achievement.userAchievement = ua;
					break;
				}
			}
		}

		return achievements;
	}

	/**
	 * Abilities come sorted by required level, and each one is linked to the first user ability
	 * with the same abilityid. If the user list comes back null, the loop throws, and the error is
	 * reported; the abilities list is still returned, with any links set so far.
	 */
	public final List<Ability> getAbilities() {
		List<Ability> abilities = null;
		try {
			abilities = persistenceManager.getAll(Ability.class, null,"requireduserlevel asc",null);
			List<UserAbility> userAbilities = getUserAbilities();
			for(Ability ability : abilities){
				for(UserAbility userAbility : userAbilities){
					if(ability.abilityid==userAbility.abilityid){
						ability.userAbility = userAbility;
						break;
					}
				}						
			}
		} catch (Exception e) {
			CommonUtils.handleError(e,null);
		}
		return abilities;
	}
	
	private List<UserAbility> getUserAbilities() {
		List<UserAbility> userAbilities = null;
		try {
			userAbilities = persistenceManager.getAll(UserAbility.class,null,"abilityid asc",null);			
		} catch (Exception e) {
			CommonUtils.handleError(e,null);
		}
		return userAbilities;
	}
	
	/**
	 * Only type=7 rows are read, and each gets its building and work loaded by id. Only
	 * PersistenceException is caught, and then the list is returned as far as it was filled.
	 */
	private List<UserProperty> getUserProperties() {
		List<UserProperty> userProperties = null;
		try {
			userProperties = persistenceManager.getAll(UserProperty.class,"type=7",null,null);
			for(UserProperty up : userProperties){
				up.building = persistenceManager.Load(Building.class, up.buildingid);
				up.work = persistenceManager.Load(Work.class, up.workid);
			}
		} catch (PersistenceException e) {
			e.printStackTrace();
		}
		return userProperties;
	}
	
	/**
	 * Loads the current user's interactions and decodes each bundle from Base64 text (read as
	 * UTF-8) into JSON, using an info class chosen by the interaction type. A failed decode is
	 * reported and leaves that row's info unset, and the loop goes on to the next row.
	 */
	public final List<Interaction> getInteractions() {
		List<Interaction> interactions = null;
		try {
			interactions = persistenceManager.getAll(Interaction.class, "userid =" + app.userStore.getUserId(), null, null);

			for (Interaction inter : interactions) {
				switch (InteractionType.fromId(inter.type)) 
				{
				case FriendRequest:
					try {
						inter.info = new Gson().fromJson(new String(Base64.decode(inter.bundle),"UTF-8"), InfoFriend.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case FriendConfirm:
				case Magic:
					try {
						inter.info =  new Gson().fromJson(new String(Base64.decode(inter.bundle),"UTF-8"), InfoMagic.class);
					} catch (Exception e) {
						CommonUtils.handleError(e, null);
					}
					break;
				case RentRequest:
				case TradeRequest:
					try {
						inter.info = new Gson().fromJson(new String(Base64.decode(inter.bundle),"UTF-8"), InfoTrade.class);
					} catch (Exception e) {
						CommonUtils.handleError(e, null);
					}
					break;
				case RentAccept:
				case RentReject:
				case RentComplete:		
				case TradeAccept:
				case TradeReject:
				case TradeComplete:					
					try {
						inter.info =  new Gson().fromJson(new String(Base64.decode(inter.bundle),"UTF-8"), InfoTrade.class);
					} catch (Exception e) {
						CommonUtils.handleError(e, null);
					}					
					break;
				case HireResearcherRequest:
				case HireCaptainRequest:
				case HireManagerRequest:
					try {
						inter.info = new Gson().fromJson(new String(Base64.decode(inter.bundle),"UTF-8"), InfoHire.class);
					} catch (Exception e) {
						CommonUtils.handleError(e, null);
					}
					break;
				case HireResearcherAccept:
				case HireResearcherReject:
				case HireCaptainAccept:
				case HireCaptainReject:
				case HireManagerAccept:
				case HireManagerReject:
					// Besides decoding, a hire reply checks whether the property named in the info
					// already stores an interaction for the same staffid.
					try {
						InfoHire infoHire = new Gson().fromJson(new String(Base64.decode(inter.bundle),"UTF-8"), InfoHire.class);
						inter.info = infoHire;
				
						boolean exist = false;
						UserProperty property = persistenceManager.Load(UserProperty.class, infoHire.propertyid);
						if(property!=null){
							// look for this staff member among the property's stored interactions
							if(property.interaction!=null && property.interaction.length()>0){
							List<Interaction> list = new Gson().fromJson(new String(Base64.decode(property.interaction),"UTF-8"), new InteractionListToken2(this).getType());
							for(Interaction i : list){
								// Bundles inside a property's stored list are parsed as plain
								// JSON, unlike top-level bundles, which are Base64 first.
								i.info = new Gson().fromJson(i.bundle, InteractionType.fromId(i.type).infoClass);
								if(i.info instanceof InfoHire && ((InfoHire)i.info).staffid ==infoHire.staffid){
									exist = true;
									break;
								}
							}							
							
							}
							else{
								// A null interaction field is normalised to an empty string on the
								// loaded object.
								property.interaction = "";
							}
							
							if(!exist){
								// The bundle goes into the condition through quoteLiteral, so
								// quotes inside it cannot end the literal early.
								persistenceManager.exist(Interaction.class,  "userid = " + app.userStore.getUserId() + " and type = " + inter.type + " and bundle = " + quoteLiteral(inter.bundle));
							}	
						}						
					} catch (Exception e) {
						CommonUtils.handleError(e, null);
					}							
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			CommonUtils.handleError(e, null);
		}
		return interactions;
	}
	
	/**
	 * Wraps the value in single quotes and doubles any embedded quote, so it's becomes 'it''s'. A
	 * null becomes the quoted text 'null', not an SQL NULL.
	 */
	private static String quoteLiteral(String value) {
		if (value == null) {
			return "'null'";
		}
		return "'" + value.replace("'", "''") + "'";
	}
	
	public final List<Decoration> getDecorations() {
		List<Decoration> decorations = null;
		try {
			// Only rows with status=0 are returned, ordered by requiredUserLevel.
			decorations = persistenceManager.getAll(Decoration.class, "status=0","requiredUserLevel", null);
		} catch (Exception e) {
			CommonUtils.handleError(e, null);
		}
		return decorations;
	}

	public final Decoration getDecoration(int itemId) {
		Decoration decoration = null;
		try {
			decoration = persistenceManager.Load(Decoration.class, itemId);
		} catch (Exception e) {
			CommonUtils.handleError(e, null);
		}
		return decoration;
	}

	public final Level getMaxLevel() {
		Level level = null;
		try {
			level = persistenceManager.Load(Level.class, 40);
		} catch (Exception e) {
			CommonUtils.handleError(e, null);
		}
		return level;
	}


	public final List<Lottery> getLotteries() {
		List<Lottery> lotteries = null;
		try {
			lotteries = persistenceManager.getAll(Lottery.class, null,null, null);
		} catch (Exception e) {
			CommonUtils.handleError(e, null);
		}		
		return lotteries;
	}
	public final Interaction getMagicInteractionByPid(int pid){
		Interaction interaction = null;
		try {
			// Returns the first non-deleted row of type 3 for the given pid, or null.
			interaction = persistenceManager.getFirst(Interaction.class, "pid="+pid+" and type=3 and deleted=0",null);
		} catch (Exception e) {
			CommonUtils.handleError(e, null);
		}
		return interaction;
	}
	
	public final Work getFirstWorkByBuilding(int building) {
		Work work = null;
		try {
			work = persistenceManager.getFirst(Work.class,"buildingid=" + building,null);
		} catch (Exception e) {
			CommonUtils.handleError(e,null);
		}
		return work;
	}

	public final List<Work> getWorksByBuilding(int building) {
		List<Work> work = null;
		try {
			// Works come back in ascending requireuserlevel order; on failure the result is null.
			work = persistenceManager.getAll(Work.class,"buildingid=" + building,"requireuserlevel asc",null);
		} catch (Exception e) {
			CommonUtils.handleError(e,null);
		}
		return work;
	}
	
	public final List<Gem> getGemsByType(int type) {
		List<Gem> gem = null;
		try {
			gem = persistenceManager.getAll(Gem.class,"type="+type,null,null);
		} catch (Exception e) {
			CommonUtils.handleError(e,null);
		}
		return gem;
	}
	/**
	 * Every other method reads the persistence manager and user store through the fields set here.
	 */
	@Override
	public final void init(String env, APP app) {
		this.app = app;
		this.persistenceManager = app.getPersistence();

	}

	/**
	 * Counts the user's type-7 properties and compares that count with the number of ';'-separated
	 * entries in the island's docks field. With four entries, the result is true only for counts 0
	 * to 2. A missing Land row makes land.docks throw NullPointerException, which is not caught
	 * here.
	 */
	public final boolean canAddDock(){
		List<UserProperty> userProperties = getUserProperties();
		if(userProperties == null)
			return false;
		int userCount = userProperties.size();
		try	{
			Land land = persistenceManager.Load(Land.class, app.userStore.getIsland());		
			StringTokenizer token = new StringTokenizer(land.docks,";");			
			if(userCount < token.countTokens() -1)
				return true;
		} catch (PersistenceException e) {
			CommonUtils.handleError(e, null);
		}
		return false;		
	}
	
	/**
	 * True when at least one property has this buildingid; on a query failure properties stays
	 * null, so the result is false.
	 */
	public final boolean hasPropertiesForBuilding(int type){
		List<UserProperty> properties = null;
		try {
			properties = persistenceManager.getAll(UserProperty.class, "buildingid = " + type,null,null);		
		} catch (Exception e) {
			CommonUtils.handleError(e, null);
		}
		return properties!=null && properties.size()!=0;
	}

	/**
	 * Counts user achievements whose achievepoints equals requiredpoints; returns 0 on failure.
	 */
	public final int countCompletedAchievements() {
		int count = 0;
		try {
			count = persistenceManager.getCount(UserAchievement.class,"achievementid", "achievepoints = requiredpoints");					
		} catch (Exception e) {
			CommonUtils.handleError(e, null);
		}
		return count;
	}
	
	/**
	 * Loads the property and its building, then decodes its interaction field (Base64 JSON) into
	 * interactionList. Each inner bundle is parsed as plain JSON for its type. A missing property
	 * throws NullPointerException, which is caught, and null is returned; a later failure returns
	 * the property as filled so far.
	 */
	public final UserProperty getUserProperty(int pid){	
		UserProperty property = null;
		try {
			property = persistenceManager.Load(UserProperty.class, pid);
			property.building =persistenceManager.Load(Building.class, property.buildingid);
			if(property.interaction!=null && property.interaction.length()>0){
				property.interactionList = (List)new Gson().fromJson(new String(Base64.decode(property.interaction),"UTF-8"), new UserPropertyInteractionToken(this).getType());
				for(Interaction inter : property.interactionList){
					inter.info = new Gson().fromJson(inter.bundle, InteractionType.fromId(inter.type).infoClass);
				}
			}
			else{
				// An empty or null field leaves no list and normalises the text to an empty
				// string.
				property.interactionList = null;
				property.interaction = "";
			}	
		} catch (Exception e) {
			CommonUtils.handleError(e, null);
		}		
		return property;	
	}
	
	public final List<Staff> getStaffByBuilding(int buildingId){
		List<Staff> staffList = null;
		try {
			staffList = persistenceManager.getAll(Staff.class, "buildingid=" + buildingId, null, null);
		} catch (PersistenceException e) {
			CommonUtils.handleError(e, null);
		}
		return staffList;
	}

	/**
	 * True only when the user has at least one pending interaction of type 2; false on error.
	 */
	public final boolean hasPendingInteraction(int uid) {				
		try {
			List<PendingInteraction> list = persistenceManager.getAll(PendingInteraction.class, "userid="+uid + " and type=2",null, null);
			if(list.size() > 0)
				return true;
		} catch (PersistenceException e) {
			CommonUtils.handleError(e, null);
		}
		return false;
	}

}

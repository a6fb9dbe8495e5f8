/*
 * Builds a fixed catalogue of picture-card sets once per process, and offers helpers that turn a
 * card list into one round of cards to show, each card flagged as correct or not. The single
 * instance is created when the class loads. Its private constructor fills arrSetAll block by
 * block, reusing one scratch list that is cloned into each CardSetData together with a set type
 * and a card type. The four helpers take a card list from the caller, build new CardData objects
 * that carry a true or false flag, and return a new list. Three of them return null when their
 * size check fails and shuffle the caller's list in place. The field random picks positions and
 * letters, while Collections.shuffle draws on its own default source.
 */
package com.solvira.mirroring;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Singleton that holds every card set. Each CardSetData entry pairs a card list with a set type
 * and a card type, and the same set type can appear up to three times, once for each card type.
 */
public class CardSetAllData
{
    /**
     * Log tag taken from the fully qualified class name. Only the error logs in getRandomCardsFind
     * and getRandomCardBorders use it.
     */
    private static final String TAG = CardSetAllData.class.getName();

	/**
	 * Created during class initialisation, so the JVM guarantees a single instance and getInstance
	 * needs no locking. The whole constructor, with all of its CardData allocations, runs the
	 * first time the class is used.
	 */
	private static final CardSetAllData instance = new CardSetAllData();
		
	// Arrray of choice items
	private ArrayList<CardSetData> arrSetAll = new ArrayList<>();

	/**
	 * One generator for the lifetime of the singleton. It picks the correct position in
	 * getRandomCardsDiff and getRandomCardsFind, and the letter and distractors in
	 * getRandomLettersFind. Collections.shuffle uses its own default randomness, so seeding this
	 * field alone would not make rounds repeatable.
	 */
	private Random random;
	
	
	/**
	 * Returns the instance built when the class loaded, so every caller shares the same arrSetAll
	 * and the same Random.
	 */
	public static CardSetAllData getInstance()
	{
		return instance;
	}

	
	/*
	 * Constructor
	 */
	private CardSetAllData()
	{
		// Scratch list that is refilled for each set. It is cleared before every block and cloned
		// when handed to CardSetData, so no two sets share a list object.
		ArrayList<CardData> arrCard = new ArrayList<>();
		
		// Set in the constructor, before any helper can run, because the helpers are reachable
		// only through the instance this constructor builds.
		random = new Random();

		
		// Images for animals
		arrCard.clear();
		// Paths are relative names made of a folder, an object name and a trailing digit. The
		// digit changes between blocks while the object names stay the same, so the same 29
		// animals appear in the color, black and border animal sets in the same order.
		arrCard.add(new CardData("cards/animal_anteater_1.png"));
		arrCard.add(new CardData("cards/animal_armadillo_1.png"));
		arrCard.add(new CardData("cards/animal_bear_1.png"));
		arrCard.add(new CardData("cards/animal_bigmouse_1.png"));
		arrCard.add(new CardData("cards/animal_bison_1.png"));
		arrCard.add(new CardData("cards/animal_buffalo_1.png"));
		arrCard.add(new CardData("cards/animal_camel_1.png"));
		arrCard.add(new CardData("cards/animal_cangaroo_1.png"));
		arrCard.add(new CardData("cards/animal_chameleon_1.png"));
		arrCard.add(new CardData("cards/animal_cobra_1.png"));
		arrCard.add(new CardData("cards/animal_crocodille_1.png"));
		arrCard.add(new CardData("cards/animal_deer_1.png"));
		arrCard.add(new CardData("cards/animal_elephant_1.png"));
		arrCard.add(new CardData("cards/animal_gepard_1.png"));
		arrCard.add(new CardData("cards/animal_giraffe_1.png"));
		arrCard.add(new CardData("cards/animal_hippo_1.png"));
		arrCard.add(new CardData("cards/animal_horse_1.png"));
		arrCard.add(new CardData("cards/animal_jumpingmouse_1.png"));
		arrCard.add(new CardData("cards/animal_lion_1.png"));
		arrCard.add(new CardData("cards/animal_monkey_1.png"));
		arrCard.add(new CardData("cards/animal_panda_1.png"));
		arrCard.add(new CardData("cards/animal_porcupine_1.png"));
		arrCard.add(new CardData("cards/animal_raccon_1.png"));
		arrCard.add(new CardData("cards/animal_rhino_1.png"));
		arrCard.add(new CardData("cards/animal_sloth_1.png"));
		arrCard.add(new CardData("cards/animal_stork_1.png"));
		arrCard.add(new CardData("cards/animal_tiger_1.png"));
		arrCard.add(new CardData("cards/animal_wildboar_1.png"));
		arrCard.add(new CardData("cards/animal_zebra_1.png"));
		// clone makes a shallow copy, giving this set its own list holding the CardData objects
		// just created. Passing arrCard itself would let the next clear() empty this set and let
		// later blocks overwrite it. The cast is needed because ArrayList.clone returns Object.
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_ANIMAL, EnumCardType.CARD_COLOR));

		arrCard.clear();
		arrCard.add(new CardData("cards/animal_anteater_2.png"));
		arrCard.add(new CardData("cards/animal_armadillo_2.png"));
		arrCard.add(new CardData("cards/animal_bear_2.png"));
		arrCard.add(new CardData("cards/animal_bigmouse_2.png"));
		arrCard.add(new CardData("cards/animal_bison_2.png"));
		arrCard.add(new CardData("cards/animal_buffalo_2.png"));
		arrCard.add(new CardData("cards/animal_camel_2.png"));
		arrCard.add(new CardData("cards/animal_cangaroo_2.png"));
		arrCard.add(new CardData("cards/animal_chameleon_2.png"));
		arrCard.add(new CardData("cards/animal_cobra_2.png"));
		arrCard.add(new CardData("cards/animal_crocodille_2.png"));
		arrCard.add(new CardData("cards/animal_deer_2.png"));
		arrCard.add(new CardData("cards/animal_elephant_2.png"));
		arrCard.add(new CardData("cards/animal_gepard_2.png"));
		arrCard.add(new CardData("cards/animal_giraffe_2.png"));
		arrCard.add(new CardData("cards/animal_hippo_2.png"));
		arrCard.add(new CardData("cards/animal_horse_2.png"));
		arrCard.add(new CardData("cards/animal_jumpingmouse_2.png"));
		arrCard.add(new CardData("cards/animal_lion_2.png"));
		arrCard.add(new CardData("cards/animal_monkey_2.png"));
		arrCard.add(new CardData("cards/animal_panda_2.png"));
		arrCard.add(new CardData("cards/animal_porcupine_2.png"));
		arrCard.add(new CardData("cards/animal_raccon_2.png"));
		arrCard.add(new CardData("cards/animal_rhino_2.png"));
		arrCard.add(new CardData("cards/animal_sloth_2.png"));
		arrCard.add(new CardData("cards/animal_stork_2.png"));
		arrCard.add(new CardData("cards/animal_tiger_2.png"));
		arrCard.add(new CardData("cards/animal_wildboar_2.png"));
		arrCard.add(new CardData("cards/animal_zebra_2.png"));
		// The same animals with the _2 suffix under CARD_BLACK. arrSetAll now holds two SET_ANIMAL
		// entries, told apart only by their card type.
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_ANIMAL, EnumCardType.CARD_BLACK));

		arrCard.clear();
		arrCard.add(new CardData("cards/animal_anteater_3.png"));
		arrCard.add(new CardData("cards/animal_armadillo_3.png"));
		arrCard.add(new CardData("cards/animal_bear_3.png"));
		arrCard.add(new CardData("cards/animal_bigmouse_3.png"));
		arrCard.add(new CardData("cards/animal_bison_3.png"));
		arrCard.add(new CardData("cards/animal_buffalo_3.png"));
		arrCard.add(new CardData("cards/animal_camel_3.png"));
		arrCard.add(new CardData("cards/animal_cangaroo_3.png"));
		arrCard.add(new CardData("cards/animal_chameleon_3.png"));
		arrCard.add(new CardData("cards/animal_cobra_3.png"));
		arrCard.add(new CardData("cards/animal_crocodille_3.png"));
		arrCard.add(new CardData("cards/animal_deer_3.png"));
		arrCard.add(new CardData("cards/animal_elephant_3.png"));
		arrCard.add(new CardData("cards/animal_gepard_3.png"));
		arrCard.add(new CardData("cards/animal_giraffe_3.png"));
		arrCard.add(new CardData("cards/animal_hippo_3.png"));
		arrCard.add(new CardData("cards/animal_horse_3.png"));
		arrCard.add(new CardData("cards/animal_jumpingmouse_3.png"));
		arrCard.add(new CardData("cards/animal_lion_3.png"));
		arrCard.add(new CardData("cards/animal_monkey_3.png"));
		arrCard.add(new CardData("cards/animal_panda_3.png"));
		arrCard.add(new CardData("cards/animal_porcupine_3.png"));
		arrCard.add(new CardData("cards/animal_raccon_3.png"));
		arrCard.add(new CardData("cards/animal_rhino_3.png"));
		arrCard.add(new CardData("cards/animal_sloth_3.png"));
		arrCard.add(new CardData("cards/animal_stork_3.png"));
		arrCard.add(new CardData("cards/animal_tiger_3.png"));
		arrCard.add(new CardData("cards/animal_wildboar_3.png"));
		arrCard.add(new CardData("cards/animal_zebra_3.png"));
		// Third animal variant, using the _3 files under CARD_BORDER. All three animal entries are
		// added before any other set type.
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_ANIMAL, EnumCardType.CARD_BORDER));


		// Images for babies
		arrCard.clear();
		// Baby cards use the two-argument CardData constructor, which pairs a _1 file with a _4
		// file. The helpers below copy only getImageFileName() into the cards they create, so the
		// second path never reaches the cards they return.
		arrCard.add(new CardData("cards/baby_01_1.png", "cards/baby_01_4.png"));
		arrCard.add(new CardData("cards/baby_02_1.png", "cards/baby_02_4.png"));
		arrCard.add(new CardData("cards/baby_03_1.png", "cards/baby_03_4.png"));
		arrCard.add(new CardData("cards/baby_04_1.png", "cards/baby_04_4.png"));
		arrCard.add(new CardData("cards/baby_05_1.png", "cards/baby_05_4.png"));
		arrCard.add(new CardData("cards/baby_06_1.png", "cards/baby_06_4.png"));
		arrCard.add(new CardData("cards/baby_07_1.png", "cards/baby_07_4.png"));
		arrCard.add(new CardData("cards/baby_08_1.png", "cards/baby_08_4.png"));
		arrCard.add(new CardData("cards/baby_09_1.png", "cards/baby_09_4.png"));
		arrCard.add(new CardData("cards/baby_10_1.png", "cards/baby_10_4.png"));
		arrCard.add(new CardData("cards/baby_11_1.png", "cards/baby_11_4.png"));
		arrCard.add(new CardData("cards/baby_12_1.png", "cards/baby_12_4.png"));
		arrCard.add(new CardData("cards/baby_13_1.png", "cards/baby_13_4.png"));
		arrCard.add(new CardData("cards/baby_14_1.png", "cards/baby_14_4.png"));
		arrCard.add(new CardData("cards/baby_15_1.png", "cards/baby_15_4.png"));
		arrCard.add(new CardData("cards/baby_16_1.png", "cards/baby_16_4.png"));
		// SET_BABY is added only with CARD_COLOR; no black or border baby blocks follow.
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_BABY, EnumCardType.CARD_COLOR));


		// Images for beach
		arrCard.clear();
		arrCard.add(new CardData("cards/beach_camera_1.png"));
		arrCard.add(new CardData("cards/beach_coctail_1.png"));
		arrCard.add(new CardData("cards/beach_flipflop_1.png"));
		arrCard.add(new CardData("cards/beach_glasses_1.png"));
		arrCard.add(new CardData("cards/beach_goggles_1.png"));
		arrCard.add(new CardData("cards/beach_hat_1.png"));
		arrCard.add(new CardData("cards/beach_starfish_1.png"));
		arrCard.add(new CardData("cards/beach_suitcase_1.png"));
		arrCard.add(new CardData("cards/beach_sunbed_1.png"));
		arrCard.add(new CardData("cards/beach_surf_1.png"));
		arrCard.add(new CardData("cards/beach_umbrella_1.png"));
		// Beach gets its CARD_COLOR entry here, and its black and border entries are added much
		// later. Entries for one set type are therefore not next to each other in arrSetAll, which
		// keeps insertion order.
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_BEACH, EnumCardType.CARD_COLOR));

		// Images for fruites
		arrCard.clear();
		arrCard.add(new CardData("cards/fruit_ananas_1.png"));
		arrCard.add(new CardData("cards/fruit_apple_1.png"));
		arrCard.add(new CardData("cards/fruit_apricot_1.png"));
		arrCard.add(new CardData("cards/fruit_banana_1.png"));
		arrCard.add(new CardData("cards/fruit_beet_1.png"));
		arrCard.add(new CardData("cards/fruit_blume_1.png"));
		arrCard.add(new CardData("cards/fruit_brokoli_1.png"));
		arrCard.add(new CardData("cards/fruit_carrot_1.png"));
		arrCard.add(new CardData("cards/fruit_cherry_1.png"));
		arrCard.add(new CardData("cards/fruit_chilli_1.png"));
		arrCard.add(new CardData("cards/fruit_cucumber_1.png"));
		arrCard.add(new CardData("cards/fruit_eggplant_1.png"));
		arrCard.add(new CardData("cards/fruit_grapes_1.png"));
		arrCard.add(new CardData("cards/fruit_lemon_1.png"));
		arrCard.add(new CardData("cards/fruit_melon_1.png"));
		arrCard.add(new CardData("cards/fruit_onion_1.png"));
		arrCard.add(new CardData("cards/fruit_orange_1.png"));
		arrCard.add(new CardData("cards/fruit_paprika_1.png"));
		arrCard.add(new CardData("cards/fruit_pear_1.png"));
		arrCard.add(new CardData("cards/fruit_pea_1.png"));
		arrCard.add(new CardData("cards/fruit_radish_1.png"));
		arrCard.add(new CardData("cards/fruit_tomato_1.png"));
		// Twenty-two fruit cards. The black and border fruit sets later repeat the same names in
		// the same order.
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_FRUIT, EnumCardType.CARD_COLOR));

		// Images for ice cream
		arrCard.clear();
		arrCard.add(new CardData("cards/icecream_01_1.png"));
		arrCard.add(new CardData("cards/icecream_02_1.png"));
		arrCard.add(new CardData("cards/icecream_03_1.png"));
		arrCard.add(new CardData("cards/icecream_04_1.png"));
		arrCard.add(new CardData("cards/icecream_05_1.png"));
		arrCard.add(new CardData("cards/icecream_06_1.png"));
		arrCard.add(new CardData("cards/icecream_07_1.png"));
		arrCard.add(new CardData("cards/icecream_08_1.png"));
		arrCard.add(new CardData("cards/icecream_09_1.png"));
		// With nine cards, getRandomCardsFind and getRandomCardBorders accept at most nine visible
		// cards for this set and return null for more.
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_ICECREAM, EnumCardType.CARD_COLOR));

		// Images for playground
		arrCard.clear();
		arrCard.add(new CardData("cards/playground_airplanetoy_1.png"));
		arrCard.add(new CardData("cards/playground_apple_1.png"));
		arrCard.add(new CardData("cards/playground_ball_1.png"));
		arrCard.add(new CardData("cards/playground_bucket_1.png"));
		arrCard.add(new CardData("cards/playground_buildingkit_1.png"));
		arrCard.add(new CardData("cards/playground_cubes_1.png"));
		arrCard.add(new CardData("cards/playground_duckcubes_1.png"));
		arrCard.add(new CardData("cards/playground_ducktoy_1.png"));
		arrCard.add(new CardData("cards/playground_giraffetoy_1.png"));
		arrCard.add(new CardData("cards/playground_guitar_1.png"));
		arrCard.add(new CardData("cards/playground_jumbojet_1.png"));
		arrCard.add(new CardData("cards/playground_nursingbottle_1.png"));
		arrCard.add(new CardData("cards/playground_octopus_1.png"));
		arrCard.add(new CardData("cards/playground_sink_1.png"));
		arrCard.add(new CardData("cards/playground_stamship_1.png"));
		arrCard.add(new CardData("cards/playground_teddybear_1.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_PLAYGROUND, EnumCardType.CARD_COLOR));

		// Images for tools
		arrCard.clear();
		arrCard.add(new CardData("cards/tool_01_1.png"));
		arrCard.add(new CardData("cards/tool_02_1.png"));
		arrCard.add(new CardData("cards/tool_03_1.png"));
		arrCard.add(new CardData("cards/tool_04_1.png"));
		arrCard.add(new CardData("cards/tool_05_1.png"));
		arrCard.add(new CardData("cards/tool_06_1.png"));
		arrCard.add(new CardData("cards/tool_07_1.png"));
		arrCard.add(new CardData("cards/tool_08_1.png"));
		arrCard.add(new CardData("cards/tool_09_1.png"));
		arrCard.add(new CardData("cards/tool_10_1.png"));
		arrCard.add(new CardData("cards/tool_11_1.png"));
		arrCard.add(new CardData("cards/tool_12_1.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_TOOL, EnumCardType.CARD_COLOR));

		// Images for traffic
		arrCard.clear();
		// Eighteen traffic cards. This is the last of the six set types that later get black and
		// border variants.
		arrCard.add(new CardData("cards/traffic_airplane_1.png"));
		arrCard.add(new CardData("cards/traffic_bike_1.png"));
		arrCard.add(new CardData("cards/traffic_bus_1.png"));
		arrCard.add(new CardData("cards/traffic_car_1.png"));
		arrCard.add(new CardData("cards/traffic_firetruck_1.png"));
		arrCard.add(new CardData("cards/traffic_garbagetruck_1.png"));
		arrCard.add(new CardData("cards/traffic_helicopter_1.png"));
		arrCard.add(new CardData("cards/traffic_jeep_1.png"));
		arrCard.add(new CardData("cards/traffic_lorry_1.png"));
		arrCard.add(new CardData("cards/traffic_motorbike_1.png"));
		arrCard.add(new CardData("cards/traffic_sailingboat_1.png"));
		arrCard.add(new CardData("cards/traffic_scooter_1.png"));
		arrCard.add(new CardData("cards/traffic_ship_1.png"));
		arrCard.add(new CardData("cards/traffic_sportcar_1.png"));
		arrCard.add(new CardData("cards/traffic_truck_1.png"));
		arrCard.add(new CardData("cards/traffic_vanblue_1.png"));
		arrCard.add(new CardData("cards/traffic_vangreen_1.png"));
		arrCard.add(new CardData("cards/traffic_yacht_1.png"));
		// After this block, eight more set types follow that are added only with CARD_COLOR.
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_TRAFFIC, EnumCardType.CARD_COLOR));


		// Images for car
		arrCard.clear();
		arrCard.add(new CardData("cards/car_burger_1.png"));
		arrCard.add(new CardData("cards/car_cake_1.png"));
		arrCard.add(new CardData("cards/car_chicken_1.png"));
		arrCard.add(new CardData("cards/car_china_1.png"));
		arrCard.add(new CardData("cards/car_hotdog_1.png"));
		arrCard.add(new CardData("cards/car_icecream_1.png"));
		arrCard.add(new CardData("cards/car_marine_1.png"));
		arrCard.add(new CardData("cards/car_mexico_1.png"));
		arrCard.add(new CardData("cards/car_pizza_1.png"));
		arrCard.add(new CardData("cards/car_roll_1.png"));
		arrCard.add(new CardData("cards/car_suschi_1.png"));
		arrCard.add(new CardData("cards/car_yellow_1.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_CAR, EnumCardType.CARD_COLOR));

		// Images for cubes
		arrCard.clear();
		arrCard.add(new CardData("cards/cube_01_1.png"));
		arrCard.add(new CardData("cards/cube_02_1.png"));
		arrCard.add(new CardData("cards/cube_03_1.png"));
		arrCard.add(new CardData("cards/cube_04_1.png"));
		arrCard.add(new CardData("cards/cube_05_1.png"));
		arrCard.add(new CardData("cards/cube_06_1.png"));
		arrCard.add(new CardData("cards/cube_07_1.png"));
		arrCard.add(new CardData("cards/cube_08_1.png"));
		arrCard.add(new CardData("cards/cube_09_1.png"));
		arrCard.add(new CardData("cards/cube_10_1.png"));
		arrCard.add(new CardData("cards/cube_11_1.png"));
		arrCard.add(new CardData("cards/cube_12_1.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_CUBE, EnumCardType.CARD_COLOR));

		// Images for jobs
		arrCard.clear();
		// Twenty job cards, stored in the order listed. That order does not matter to the helpers,
		// because three of them shuffle the list and getRandomLettersFind picks by a random index.
		arrCard.add(new CardData("cards/job_cook_1.png"));
		arrCard.add(new CardData("cards/job_dancer_1.png"));
		arrCard.add(new CardData("cards/job_decorator_1.png"));
		arrCard.add(new CardData("cards/job_doctor_1.png"));
		arrCard.add(new CardData("cards/job_fireman_1.png"));
		arrCard.add(new CardData("cards/job_footballplayer_1.png"));
		arrCard.add(new CardData("cards/job_gardener_1.png"));
		arrCard.add(new CardData("cards/job_illuzionist_1.png"));
		arrCard.add(new CardData("cards/job_journalist_1.png"));
		arrCard.add(new CardData("cards/job_modeler_1.png"));
		arrCard.add(new CardData("cards/job_paiter_1.png"));
		arrCard.add(new CardData("cards/job_pilot_1.png"));
		arrCard.add(new CardData("cards/job_policeman_1.png"));
		arrCard.add(new CardData("cards/job_postman_1.png"));
		arrCard.add(new CardData("cards/job_preist_1.png"));
		arrCard.add(new CardData("cards/job_programmer_1.png"));
		arrCard.add(new CardData("cards/job_seemstress_1.png"));
		arrCard.add(new CardData("cards/job_singergirl_1.png"));
		arrCard.add(new CardData("cards/job_singer_1.png"));
		arrCard.add(new CardData("cards/job_vaiter_1.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_JOB, EnumCardType.CARD_COLOR));

		// Images for kids
		arrCard.clear();
		arrCard.add(new CardData("cards/kid_astronaut_1.png"));
		arrCard.add(new CardData("cards/kid_clawn_1.png"));
		arrCard.add(new CardData("cards/kid_king_1.png"));
		arrCard.add(new CardData("cards/kid_magic_1.png"));
		arrCard.add(new CardData("cards/kid_nymph_1.png"));
		arrCard.add(new CardData("cards/kid_pirate_1.png"));
		arrCard.add(new CardData("cards/kid_redhat_1.png"));
		arrCard.add(new CardData("cards/kid_supeman_1.png"));
		arrCard.add(new CardData("cards/kid_witch_1.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_KID, EnumCardType.CARD_COLOR));

		// Images for lollipop
		arrCard.clear();
		arrCard.add(new CardData("cards/lollipop_01_1.png"));
		arrCard.add(new CardData("cards/lollipop_02_1.png"));
		arrCard.add(new CardData("cards/lollipop_04_1.png"));
		arrCard.add(new CardData("cards/lollipop_05_1.png"));
		arrCard.add(new CardData("cards/lollipop_06_1.png"));
		arrCard.add(new CardData("cards/lollipop_07_1.png"));
		arrCard.add(new CardData("cards/lollipop_08_1.png"));
		arrCard.add(new CardData("cards/lollipop_09_1.png"));
		arrCard.add(new CardData("cards/lollipop_10_1.png"));
		// This set holds nine entries, which caps the visible count for the size-checked helpers
		// at nine.
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_LOLLIPOP, EnumCardType.CARD_COLOR));

		// Images for monster
		arrCard.clear();
		arrCard.add(new CardData("cards/monster_01_1.png"));
		arrCard.add(new CardData("cards/monster_02_1.png"));
		arrCard.add(new CardData("cards/monster_03_1.png"));
		arrCard.add(new CardData("cards/monster_04_1.png"));
		arrCard.add(new CardData("cards/monster_05_1.png"));
		arrCard.add(new CardData("cards/monster_06_1.png"));
		arrCard.add(new CardData("cards/monster_07_1.png"));
		arrCard.add(new CardData("cards/monster_08_1.png"));
		arrCard.add(new CardData("cards/monster_09_1.png"));
		arrCard.add(new CardData("cards/monster_10_1.png"));
		arrCard.add(new CardData("cards/monster_11_1.png"));
		arrCard.add(new CardData("cards/monster_12_1.png"));
		arrCard.add(new CardData("cards/monster_13_1.png"));
		arrCard.add(new CardData("cards/monster_14_1.png"));
		arrCard.add(new CardData("cards/monster_15_1.png"));
		arrCard.add(new CardData("cards/monster_16_1.png"));
		arrCard.add(new CardData("cards/monster_17_1.png"));
		arrCard.add(new CardData("cards/monster_18_1.png"));
		arrCard.add(new CardData("cards/monster_19_1.png"));
		arrCard.add(new CardData("cards/monster_20_1.png"));
		arrCard.add(new CardData("cards/monster_21_1.png"));
		arrCard.add(new CardData("cards/monster_22_1.png"));
		arrCard.add(new CardData("cards/monster_23_1.png"));
		arrCard.add(new CardData("cards/monster_24_1.png"));
		arrCard.add(new CardData("cards/monster_25_1.png"));
		arrCard.add(new CardData("cards/monster_26_1.png"));
		arrCard.add(new CardData("cards/monster_27_1.png"));
		arrCard.add(new CardData("cards/monster_28_1.png"));
		arrCard.add(new CardData("cards/monster_29_1.png"));
		arrCard.add(new CardData("cards/monster_30_1.png"));
		arrCard.add(new CardData("cards/monster_31_1.png"));
		arrCard.add(new CardData("cards/monster_32_1.png"));
		arrCard.add(new CardData("cards/monster_33_1.png"));
		arrCard.add(new CardData("cards/monster_34_1.png"));
		arrCard.add(new CardData("cards/monster_35_1.png"));
		// Monster is the largest set, with 35 cards, so it supports the largest nVisibleCards in
		// the size-checked helpers.
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_MONSTER, EnumCardType.CARD_COLOR));

		
		// Images for moods
		arrCard.clear();
		arrCard.add(new CardData("cards/mood_angry_1.png"));
		arrCard.add(new CardData("cards/mood_fearful_1.png"));
		arrCard.add(new CardData("cards/mood_laughing_1.png"));
		arrCard.add(new CardData("cards/mood_sad_1.png"));
		arrCard.add(new CardData("cards/mood_sheepish_1.png"));
		arrCard.add(new CardData("cards/mood_smilling_1.png"));
		// Mood holds only six cards. Any request for more than six visible cards from this set
		// fails the size check in getRandomCardsFind and getRandomCardBorders and yields null.
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_MOOD, EnumCardType.CARD_COLOR));

		// Images for rockets
		arrCard.clear();
		arrCard.add(new CardData("cards/rocket_01_1.png"));
		arrCard.add(new CardData("cards/rocket_02_1.png"));
		arrCard.add(new CardData("cards/rocket_03_1.png"));
		arrCard.add(new CardData("cards/rocket_04_1.png"));
		arrCard.add(new CardData("cards/rocket_05_1.png"));
		arrCard.add(new CardData("cards/rocket_06_1.png"));
		arrCard.add(new CardData("cards/rocket_07_1.png"));
		arrCard.add(new CardData("cards/rocket_08_1.png"));
		arrCard.add(new CardData("cards/rocket_09_1.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_ROCKET, EnumCardType.CARD_COLOR));

		
		// Images for beach
		arrCard.clear();
		// From here the beach, fruit, ice cream, playground, tool and traffic sets are added again
		// with their _2 files under CARD_BLACK, in the same order as their color blocks.
		arrCard.add(new CardData("cards/beach_camera_2.png"));
		arrCard.add(new CardData("cards/beach_coctail_2.png"));
		arrCard.add(new CardData("cards/beach_flipflop_2.png"));
		arrCard.add(new CardData("cards/beach_glasses_2.png"));
		arrCard.add(new CardData("cards/beach_goggles_2.png"));
		arrCard.add(new CardData("cards/beach_hat_2.png"));
		arrCard.add(new CardData("cards/beach_starfish_2.png"));
		arrCard.add(new CardData("cards/beach_suitcase_2.png"));
		arrCard.add(new CardData("cards/beach_sunbed_2.png"));
		arrCard.add(new CardData("cards/beach_surf_2.png"));
		arrCard.add(new CardData("cards/beach_umbrella_2.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_BEACH, EnumCardType.CARD_BLACK));

		// Images for fruites
		arrCard.clear();
		arrCard.add(new CardData("cards/fruit_ananas_2.png"));
		arrCard.add(new CardData("cards/fruit_apple_2.png"));
		arrCard.add(new CardData("cards/fruit_apricot_2.png"));
		arrCard.add(new CardData("cards/fruit_banana_2.png"));
		arrCard.add(new CardData("cards/fruit_beet_2.png"));
		arrCard.add(new CardData("cards/fruit_blume_2.png"));
		arrCard.add(new CardData("cards/fruit_brokoli_2.png"));
		arrCard.add(new CardData("cards/fruit_carrot_2.png"));
		arrCard.add(new CardData("cards/fruit_cherry_2.png"));
		arrCard.add(new CardData("cards/fruit_chilli_2.png"));
		arrCard.add(new CardData("cards/fruit_cucumber_2.png"));
		arrCard.add(new CardData("cards/fruit_eggplant_2.png"));
		arrCard.add(new CardData("cards/fruit_grapes_2.png"));
		arrCard.add(new CardData("cards/fruit_lemon_2.png"));
		arrCard.add(new CardData("cards/fruit_melon_2.png"));
		arrCard.add(new CardData("cards/fruit_onion_2.png"));
		arrCard.add(new CardData("cards/fruit_orange_2.png"));
		arrCard.add(new CardData("cards/fruit_paprika_2.png"));
		arrCard.add(new CardData("cards/fruit_pear_2.png"));
		arrCard.add(new CardData("cards/fruit_pea_2.png"));
		arrCard.add(new CardData("cards/fruit_radish_2.png"));
		arrCard.add(new CardData("cards/fruit_tomato_2.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_FRUIT, EnumCardType.CARD_BLACK));

		// Images for ice cream
		arrCard.clear();
		arrCard.add(new CardData("cards/icecream_01_2.png"));
		arrCard.add(new CardData("cards/icecream_02_2.png"));
		arrCard.add(new CardData("cards/icecream_03_2.png"));
		arrCard.add(new CardData("cards/icecream_04_2.png"));
		arrCard.add(new CardData("cards/icecream_05_2.png"));
		arrCard.add(new CardData("cards/icecream_06_2.png"));
		arrCard.add(new CardData("cards/icecream_07_2.png"));
		arrCard.add(new CardData("cards/icecream_08_2.png"));
		arrCard.add(new CardData("cards/icecream_09_2.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_ICECREAM, EnumCardType.CARD_BLACK));

		// Images for playground
		arrCard.clear();
		arrCard.add(new CardData("cards/playground_airplanetoy_2.png"));
		arrCard.add(new CardData("cards/playground_apple_2.png"));
		arrCard.add(new CardData("cards/playground_ball_2.png"));
		arrCard.add(new CardData("cards/playground_bucket_2.png"));
		arrCard.add(new CardData("cards/playground_buildingkit_2.png"));
		arrCard.add(new CardData("cards/playground_cubes_2.png"));
		arrCard.add(new CardData("cards/playground_duckcubes_2.png"));
		arrCard.add(new CardData("cards/playground_ducktoy_2.png"));
		arrCard.add(new CardData("cards/playground_giraffetoy_2.png"));
		arrCard.add(new CardData("cards/playground_guitar_2.png"));
		arrCard.add(new CardData("cards/playground_jumbojet_2.png"));
		arrCard.add(new CardData("cards/playground_nursingbottle_2.png"));
		arrCard.add(new CardData("cards/playground_octopus_2.png"));
		arrCard.add(new CardData("cards/playground_sink_2.png"));
		arrCard.add(new CardData("cards/playground_stamship_2.png"));
		arrCard.add(new CardData("cards/playground_teddybear_2.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_PLAYGROUND, EnumCardType.CARD_BLACK));

		// Images for tools
		arrCard.clear();
		arrCard.add(new CardData("cards/tool_01_2.png"));
		arrCard.add(new CardData("cards/tool_02_2.png"));
		arrCard.add(new CardData("cards/tool_03_2.png"));
		arrCard.add(new CardData("cards/tool_04_2.png"));
		arrCard.add(new CardData("cards/tool_05_2.png"));
		arrCard.add(new CardData("cards/tool_06_2.png"));
		arrCard.add(new CardData("cards/tool_07_2.png"));
		arrCard.add(new CardData("cards/tool_08_2.png"));
		arrCard.add(new CardData("cards/tool_09_2.png"));
		arrCard.add(new CardData("cards/tool_10_2.png"));
		arrCard.add(new CardData("cards/tool_11_2.png"));
		arrCard.add(new CardData("cards/tool_12_2.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_TOOL, EnumCardType.CARD_BLACK));

		// Images for traffic
		arrCard.clear();
		arrCard.add(new CardData("cards/traffic_airplane_2.png"));
		arrCard.add(new CardData("cards/traffic_bike_2.png"));
		arrCard.add(new CardData("cards/traffic_bus_2.png"));
		arrCard.add(new CardData("cards/traffic_car_2.png"));
		arrCard.add(new CardData("cards/traffic_firetruck_2.png"));
		arrCard.add(new CardData("cards/traffic_garbagetruck_2.png"));
		arrCard.add(new CardData("cards/traffic_helicopter_2.png"));
		arrCard.add(new CardData("cards/traffic_jeep_2.png"));
		arrCard.add(new CardData("cards/traffic_lorry_2.png"));
		arrCard.add(new CardData("cards/traffic_motorbike_2.png"));
		arrCard.add(new CardData("cards/traffic_sailingboat_2.png"));
		arrCard.add(new CardData("cards/traffic_scooter_2.png"));
		arrCard.add(new CardData("cards/traffic_ship_2.png"));
		arrCard.add(new CardData("cards/traffic_sportcar_2.png"));
		arrCard.add(new CardData("cards/traffic_truck_2.png"));
		arrCard.add(new CardData("cards/traffic_vanblue_2.png"));
		arrCard.add(new CardData("cards/traffic_vangreen_2.png"));
		arrCard.add(new CardData("cards/traffic_yacht_2.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_TRAFFIC, EnumCardType.CARD_BLACK));

		// Images for beach
		arrCard.clear();
		// Third pass over the same six set types, using the _3 files under CARD_BORDER.
		arrCard.add(new CardData("cards/beach_camera_3.png"));
		arrCard.add(new CardData("cards/beach_coctail_3.png"));
		arrCard.add(new CardData("cards/beach_flipflop_3.png"));
		arrCard.add(new CardData("cards/beach_glasses_3.png"));
		arrCard.add(new CardData("cards/beach_goggles_3.png"));
		arrCard.add(new CardData("cards/beach_hat_3.png"));
		arrCard.add(new CardData("cards/beach_starfish_3.png"));
		arrCard.add(new CardData("cards/beach_suitcase_3.png"));
		arrCard.add(new CardData("cards/beach_sunbed_3.png"));
		arrCard.add(new CardData("cards/beach_surf_3.png"));
		arrCard.add(new CardData("cards/beach_umbrella_3.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_BEACH, EnumCardType.CARD_BORDER));

		// Images for fruites
		arrCard.clear();
		arrCard.add(new CardData("cards/fruit_ananas_3.png"));
		arrCard.add(new CardData("cards/fruit_apple_3.png"));
		arrCard.add(new CardData("cards/fruit_apricot_3.png"));
		arrCard.add(new CardData("cards/fruit_banana_3.png"));
		arrCard.add(new CardData("cards/fruit_beet_3.png"));
		arrCard.add(new CardData("cards/fruit_blume_3.png"));
		arrCard.add(new CardData("cards/fruit_brokoli_3.png"));
		arrCard.add(new CardData("cards/fruit_carrot_3.png"));
		arrCard.add(new CardData("cards/fruit_cherry_3.png"));
		arrCard.add(new CardData("cards/fruit_chilli_3.png"));
		arrCard.add(new CardData("cards/fruit_cucumber_3.png"));
		arrCard.add(new CardData("cards/fruit_eggplant_3.png"));
		arrCard.add(new CardData("cards/fruit_grapes_3.png"));
		arrCard.add(new CardData("cards/fruit_lemon_3.png"));
		arrCard.add(new CardData("cards/fruit_melon_3.png"));
		arrCard.add(new CardData("cards/fruit_onion_3.png"));
		arrCard.add(new CardData("cards/fruit_orange_3.png"));
		arrCard.add(new CardData("cards/fruit_paprika_3.png"));
		arrCard.add(new CardData("cards/fruit_pear_3.png"));
		arrCard.add(new CardData("cards/fruit_pea_3.png"));
		arrCard.add(new CardData("cards/fruit_radish_3.png"));
		arrCard.add(new CardData("cards/fruit_tomato_3.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_FRUIT, EnumCardType.CARD_BORDER));

		// Images for ice cream
		arrCard.clear();
		arrCard.add(new CardData("cards/icecream_01_3.png"));
		arrCard.add(new CardData("cards/icecream_02_3.png"));
		arrCard.add(new CardData("cards/icecream_03_3.png"));
		arrCard.add(new CardData("cards/icecream_04_3.png"));
		arrCard.add(new CardData("cards/icecream_05_3.png"));
		arrCard.add(new CardData("cards/icecream_06_3.png"));
		arrCard.add(new CardData("cards/icecream_07_3.png"));
		arrCard.add(new CardData("cards/icecream_08_3.png"));
		arrCard.add(new CardData("cards/icecream_09_3.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_ICECREAM, EnumCardType.CARD_BORDER));

		// Images for playground
		arrCard.clear();
		arrCard.add(new CardData("cards/playground_airplanetoy_3.png"));
		arrCard.add(new CardData("cards/playground_apple_3.png"));
		arrCard.add(new CardData("cards/playground_ball_3.png"));
		arrCard.add(new CardData("cards/playground_bucket_3.png"));
		arrCard.add(new CardData("cards/playground_buildingkit_3.png"));
		arrCard.add(new CardData("cards/playground_cubes_3.png"));
		arrCard.add(new CardData("cards/playground_duckcubes_3.png"));
		arrCard.add(new CardData("cards/playground_ducktoy_3.png"));
		arrCard.add(new CardData("cards/playground_giraffetoy_3.png"));
		arrCard.add(new CardData("cards/playground_guitar_3.png"));
		arrCard.add(new CardData("cards/playground_jumbojet_3.png"));
		arrCard.add(new CardData("cards/playground_nursingbottle_3.png"));
		arrCard.add(new CardData("cards/playground_octopus_3.png"));
		arrCard.add(new CardData("cards/playground_sink_3.png"));
		arrCard.add(new CardData("cards/playground_stamship_3.png"));
		arrCard.add(new CardData("cards/playground_teddybear_3.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_PLAYGROUND, EnumCardType.CARD_BORDER));

		// Images for tools
		arrCard.clear();
		arrCard.add(new CardData("cards/tool_01_3.png"));
		arrCard.add(new CardData("cards/tool_02_3.png"));
		arrCard.add(new CardData("cards/tool_03_3.png"));
		arrCard.add(new CardData("cards/tool_04_3.png"));
		arrCard.add(new CardData("cards/tool_05_3.png"));
		arrCard.add(new CardData("cards/tool_06_3.png"));
		arrCard.add(new CardData("cards/tool_07_3.png"));
		arrCard.add(new CardData("cards/tool_08_3.png"));
		arrCard.add(new CardData("cards/tool_09_3.png"));
		arrCard.add(new CardData("cards/tool_10_3.png"));
		arrCard.add(new CardData("cards/tool_11_3.png"));
		arrCard.add(new CardData("cards/tool_12_3.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_TOOL, EnumCardType.CARD_BORDER));

		// Images for traffic
		arrCard.clear();
		arrCard.add(new CardData("cards/traffic_airplane_3.png"));
		arrCard.add(new CardData("cards/traffic_bike_3.png"));
		arrCard.add(new CardData("cards/traffic_bus_3.png"));
		arrCard.add(new CardData("cards/traffic_car_3.png"));
		arrCard.add(new CardData("cards/traffic_firetruck_3.png"));
		arrCard.add(new CardData("cards/traffic_garbagetruck_3.png"));
		arrCard.add(new CardData("cards/traffic_helicopter_3.png"));
		arrCard.add(new CardData("cards/traffic_jeep_3.png"));
		arrCard.add(new CardData("cards/traffic_lorry_3.png"));
		arrCard.add(new CardData("cards/traffic_motorbike_3.png"));
		arrCard.add(new CardData("cards/traffic_sailingboat_3.png"));
		arrCard.add(new CardData("cards/traffic_scooter_3.png"));
		arrCard.add(new CardData("cards/traffic_ship_3.png"));
		arrCard.add(new CardData("cards/traffic_sportcar_3.png"));
		arrCard.add(new CardData("cards/traffic_truck_3.png"));
		arrCard.add(new CardData("cards/traffic_vanblue_3.png"));
		arrCard.add(new CardData("cards/traffic_vangreen_3.png"));
		arrCard.add(new CardData("cards/traffic_yacht_3.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_TRAFFIC, EnumCardType.CARD_BORDER));



		// Letter sets come from a separate letters/ folder and are added only as CARD_BLACK. They
		// are the three set types named in the comment above getRandomLettersFind.
		arrCard.clear();
		arrCard.add(new CardData("letters/a_.png"));
		arrCard.add(new CardData("letters/e_.png"));
		arrCard.add(new CardData("letters/o_.png"));
		arrCard.add(new CardData("letters/c_.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_LETTERS_AEOC, EnumCardType.CARD_BLACK));

		arrCard.clear();
		arrCard.add(new CardData("letters/m_.png"));
		arrCard.add(new CardData("letters/n_.png"));
		// This set has exactly two cards, the minimum getRandomCardsDiff accepts, so that helper
		// always shows these two letters. In getRandomLettersFind it leaves a single wrong letter,
		// so every distractor is the same letter.
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_LETTERS_MN, EnumCardType.CARD_BLACK));

		arrCard.clear();
		arrCard.add(new CardData("letters/p_.png"));
		arrCard.add(new CardData("letters/d_.png"));
		arrCard.add(new CardData("letters/b_.png"));
		arrCard.add(new CardData("letters/q_.png"));
		arrSetAll.add(new CardSetData((ArrayList<CardData>) arrCard.clone(), EnumSetType.SET_LETTERS_PQDB, EnumCardType.CARD_BLACK));


	}
	
	
	/*
	 * Picks one card shown once at a random position; all other positions show a second card.
	 * Returns null when fewer than two cards are given.
	 */
	public ArrayList<CardData> getRandomCardsDiff(ArrayList<CardData> arrCards, int nVisibleCards)
	{
		// The result stays null unless the list has at least two cards, so an empty or one-card
		// list returns null rather than throwing.
		ArrayList<CardData> arrResult = null;
		
		int nTotalCards = arrCards.size();
		if (nTotalCards > 1)
		{
			arrResult = new ArrayList<>();

			// Drawn independently of the shuffle. nVisibleCards must be positive, because
			// Random.nextInt throws IllegalArgumentException for a bound of zero or less. The list
			// may be shorter than nVisibleCards, since only its first two entries are used.
			int indexCorrectCardPos = random.nextInt(nVisibleCards);
			
			// Shuffle order of cards
			Collections.shuffle(arrCards);
			
			// The shuffle reorders the caller's own list. After it, get(0) is the odd card and
			// get(1) the repeated one, so each call can pick a different pair. Example:
			// nVisibleCards 4 with position 2 gives B, B, A, B, and only A is flagged true.
			for (int i = 0; i < nVisibleCards; i++)
			{
				// Exactly one index matches, so the result holds one true card and nVisibleCards
				// minus one false cards with the same image, each a separate CardData.
				if (i == indexCorrectCardPos)
				{
					// Selected card
					arrResult.add(new CardData(arrCards.get(0).getImageFileName(), true, 0));
				}
				else
				{
					// Not selected card
					arrResult.add(new CardData(arrCards.get(1).getImageFileName(), false, 0));
				}
			}
		}

		// Null when the two-card check failed; otherwise a new list of length nVisibleCards whose
		// cards are not the caller's objects.
		return arrResult;
	}



	/*
	 * Picks distinct random cards, one of them marked as the correct one.
	 */
	public ArrayList<CardData> getRandomCardsFind(ArrayList<CardData> arrCards, int nVisibleCards)
	{
		// Null is returned when the list holds fewer cards than nVisibleCards. The error is
		// logged, but nothing is thrown.
		ArrayList<CardData> arrResult = null;
		
		int nTotalCards = arrCards.size();
		// Equal sizes pass, so a nine-card set can fill nine positions. An nVisibleCards of zero
		// passes this check but then makes random.nextInt throw.
		if (nTotalCards >= nVisibleCards)
		{
			arrResult = new ArrayList<>();

			// The correct position is chosen separately from the shuffle. Because positions map to
			// shuffled cards, any card can end up as the correct one. Example: with the nine
			// ice-cream cards, nVisibleCards 4 and position 1, the first four shuffled cards are
			// returned and only the second is flagged true.
			int indexCorrectCardPos = random.nextInt(nVisibleCards);
			
			// Shuffle order of cards
			Collections.shuffle(arrCards);
			
			// Card i of the shuffled list goes to position i. The returned images are therefore
			// distinct when the input file names are distinct, and cards past nVisibleCards are
			// ignored.
			for (int i = 0; i < nVisibleCards; i++)
			{
				if (i == indexCorrectCardPos)
				{
					// Selected card
					arrResult.add(new CardData(arrCards.get(i).getImageFileName(), true, 0));
				}
				else
				{
					// Not selected card
					arrResult.add(new CardData(arrCards.get(i).getImageFileName(), false, 0));
				}
			}
		}
		else
		{
			// Only the required count is logged. The caller must handle the null result.
			Log.e(TAG, "Unexpected size of cards. There is needed at least " + nVisibleCards);
		}
		
		// Flags are set on new CardData objects, so the cards stored in the sets are never marked.
		// The input list, however, is left in its shuffled order.
		return arrResult;
	}


	
	/*
	 * Picks distinct random cards, the first nCorrectCards of them marked as correct, in shuffled order.
	 */
	public ArrayList<CardData> getRandomCardBorders(ArrayList<CardData> arrCards, int nVisibleCards, int nCorrectCards)
	{
		// As in getRandomCardsFind, the list must hold at least nVisibleCards cards or the result
		// is null. Here an nVisibleCards of zero yields an empty list, because no random bound is
		// drawn.
		ArrayList<CardData> arrResult = null;
		
		int nTotalCards = arrCards.size();
		if (nTotalCards >= nVisibleCards)
		{
			arrResult = new ArrayList<>();

			// Shuffle order of cards
			Collections.shuffle(arrCards);
			
			// The first nCorrectCards shuffled cards are flagged true. If nCorrectCards is at
			// least nVisibleCards, every card is correct; zero or a negative value leaves none
			// correct. Example: nVisibleCards 6 and nCorrectCards 2 flag positions 0 and 1 before
			// the final shuffle.
			for (int i = 0; i < nVisibleCards; i++)
			{
				if (i < nCorrectCards)
				{
					// Selected card
					arrResult.add(new CardData(arrCards.get(i).getImageFileName(), true, 0));
				}
				else
				{
					// Not selected card
					arrResult.add(new CardData(arrCards.get(i).getImageFileName(), false, 0));
				}
			}
			
			// A second shuffle, this time of the result, spreads the correct cards across
			// positions. Without it they would always lead the list.
			Collections.shuffle(arrResult);
		}
		else
		{
			Log.e(TAG, "Unexpected size of cards. There is needed at least " + nVisibleCards);
		}
		
		return arrResult;
	}


	
	/*
	 * ------------------------------------------------------------------------------------------------
	 * EnumSetType.SET_LETTERS_AEOC
	 * EnumSetType.SET_LETTERS_MN
	 * EnumSetType.SET_LETTERS_PQDB
	 * ------------------------------------------------------------------------------------------------
	 */
	public ArrayList<CardData> getRandomLettersFind(ArrayList<CardData> arrCards, int nVisibleCards, int nCorrectCards)
	{
		// Unlike the other helpers, this one has no size check and never returns null. An empty
		// list makes random.nextInt throw. The input list is only read, never shuffled.
		ArrayList<CardData> arrTemp = null;
		
		int nTotalCards = arrCards.size();
		
		// Picks the correct letter by its index in the caller's list, with every index equally
		// likely.
		int indexCorrectCard = random.nextInt(nTotalCards);
		
		arrTemp = new ArrayList<>();
		for (int i = 0; i < nCorrectCards; i++)
		{
			// Each pass creates a new CardData, so the nCorrectCards correct entries are separate
			// objects, all flagged true.
			arrTemp.add(new CardData(arrCards.get(indexCorrectCard).getImageFileName(), true, 0));
		}
		
		ArrayList<CardData> arrTempWrong = new ArrayList<>();
		// Collects every other letter once, flagged false, as the pool of distractors. With a
		// four-letter set the pool holds three letters.
		for (int i = 0; i < nTotalCards; i++)
		{
			if (i != indexCorrectCard)
			{
				arrTempWrong.add(new CardData(arrCards.get(i).getImageFileName(), false, 0));
			}
		}
		
		int wrongSize = arrTempWrong.size();
		// Fills the remaining nVisibleCards minus nCorrectCards positions. When nCorrectCards
		// exceeds nVisibleCards this loop does nothing, and the result is longer than
		// nVisibleCards.
		for (int i = 0; i < nVisibleCards - nCorrectCards; i++)
		{
			// Draws with replacement, so a letter can repeat and the same CardData object can sit
			// in several positions. With a one-card list the pool is empty, and nextInt(0) throws
			// once the loop runs. Example: the m and n set with nVisibleCards 6 and nCorrectCards
			// 2, choosing n, gives two true n cards plus four false m entries.
			arrTemp.add(arrTempWrong.get(random.nextInt(wrongSize)));
		}
		
		// The correct cards and the distractors were appended in two runs; the shuffle mixes them
		// across positions.
		Collections.shuffle(arrTemp);
		
		// For a non-negative nCorrectCards, the size is the larger of nCorrectCards and
		// nVisibleCards.
		return arrTemp;
	}


}

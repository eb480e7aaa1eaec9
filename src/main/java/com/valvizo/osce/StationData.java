/*
 * Holds three fixed tables of built-in stations: examinations, procedures and histories. Each row
 * holds a flag, a title string resource and two or three string-array resources, and getTitles
 * turns one table's titles into display strings. The constructor stores a context in a static
 * field that getTitles needs, so a StationData must be constructed before getTitles is called, as
 * StationDatabase.populate does. Row order sets each title's position in the returned list, and
 * StationDatabase stores that position as the PATH of each built-in station.
 */
package com.valvizo.osce;

import android.content.Context;

import java.util.ArrayList;

// Class used to generate lists of all station titles for examinations, procedures and histories
public class StationData {

	/**
	 * This field is static, so every instance shares it. Each construction replaces it, and
	 * getTitles uses whichever context was stored last. Before the first construction it is null,
	 * and getTitles then throws NullPointerException.
	 */
	static Context appContext;
	
	// Constructor
	public StationData(Context context) {
		
		// Storing the context is the constructor's only effect. The tables are static and exist
		// without it.
		appContext = context;
		
	}
	
	/** Examination stations. Each row holds a flag (0 or 1), the title string resource and two string array
	 *  resources.
	 */
	static final int[][] stations = {
		
		{0, R.string.Abdomen, R.array.Abdomen, R.array.AbdomenI},
		
		{1, R.string.AnkleFt, R.array.AnkleFt, R.array.AnkleFtI},
			
		{0, R.string.Arterial, R.array.Arterial, R.array.ArterialI},
		
		{1, R.string.Bimanual, R.array.Bimanual, R.array.BimanualI},

		{0, R.string.Cardiovascular, R.array.Cardiovascular, R.array.CardiovascularI},

		{0, R.string.CN246, R.array.CN246, R.array.CN246I},
		
		{0, R.string.CN578, R.array.CN578, R.array.CN578I},
		
		{0, R.string.CN9_12, R.array.CN9_12, R.array.CN9_12I},

		{0, R.string.Digital_rectal, R.array.Digital_rectal, R.array.Digital_rectalI},
		
		{0, R.string.Ear_with_auroscopy, R.array.Ear_with_auroscopy, R.array.Ear_with_auroscopyI},

		{1, R.string.Elbow, R.array.Elbow, R.array.ElbowI},

		{0, R.string.Fundoscopy, R.array.Fundoscopy, R.array.FundoscopyI},
		
		{0, R.string.Gait_co_ordination, R.array.Gait_co_ordination, R.array.Gait_co_ordinationI},

		{1, R.string.GALS, R.array.GALS, R.array.GALSI},
		
		{1, R.string.Hand, R.array.Hand, R.array.HandI},
		
		{1, R.string.Hip, R.array.Hip, R.array.HipI},
		
		{0, R.string.Hernia, R.array.Hernia, R.array.HerniaI},
		
		{1, R.string.Knee, R.array.Knee, R.array.KneeI},
		
		{0, R.string.Lower_Limb_motor, R.array.Lower_Limb_motor, R.array.Lower_Limb_motorI},

		{0, R.string.Lower_Limb_sensory, R.array.Lower_Limb_sensory, R.array.Lower_Limb_sensoryI},

		{0, R.string.Lump, R.array.Lump, R.array.LumpI},
		
		{0, R.string.Male_genitalia, R.array.Male_genitalia, R.array.Male_genitaliaI},

		{0, R.string.Neck_Thyroid, R.array.Neck_Thyroid, R.array.Neck_ThyroidI},

		{1, R.string.Obs, R.array.Obs, R.array.ObsI},

		{1, R.string.P_Abdo, R.array.Paed_Abdo, R.array.Paed_AbdoI},

		{1, R.string.P_Cardio, R.array.Paed_Cardio, R.array.Paed_CardioI},

		{1, R.string.P_Resp, R.array.Paed_Resp, R.array.Paed_RespI},

		{0, R.string.Peripheral_vascular, R.array.Peripheral_vascular, R.array.Peripheral_vascularI},
		
		{0, R.string.Respiratory, R.array.Respiratory, R.array.RespiratoryI},

		{1, R.string.Shoulder, R.array.Shoulder, R.array.ShoulderI},

		{1, R.string.Spine, R.array.Spine, R.array.SpineI},
		
		{0, R.string.Upper_Limb_motor, R.array.Upper_Limb_motor, R.array.Upper_Limb_motorI},

		{0, R.string.Upper_Limb_sensory, R.array.Upper_Limb_sensory, R.array.Upper_Limb_sensoryI},

		{0, R.string.Venous, R.array.Venous, R.array.VenousI}
		
	};

	/** Procedural stations. Each row holds a flag (0 or 1), the title string resource and two string array
	 *  resources.
	 */	
	static final int[][] procedures = {
		
		{0, R.string.AXR, R.array.AXR, R.array.AXRI},

		{1, R.string.ALS, R.array.ALS, R.array.ALSI},
		
		{0, R.string.BLS, R.array.BLS, R.array.BLSI},

		{0, R.string.BP, R.array.BP, R.array.BPI},

		{0, R.string.BMI, R.array.BMI, R.array.BMII},
		
		{0, R.string.Cannulation, R.array.Cannulation, R.array.CannulationI},

		{1, R.string.IVDrug, R.array.IVDrug, R.array.IVDrugI},

		{0, R.string.CathF, R.array.CathF, R.array.CathFI},

		{0, R.string.CathM, R.array.CathM, R.array.CathMI},

		{1, R.string.Smear, R.array.Smear, R.array.SmearI},

		{0, R.string.CXR, R.array.CXR, R.array.CXRI},
		
		{0, R.string.Handwashing, R.array.Handwashing, R.array.HandwashingI},

		{0, R.string.Inhaler, R.array.Inhaler, R.array.InhalerI},
		
		{0, R.string.PEFR, R.array.PEFR, R.array.PEFRI},

		{0, R.string.ECG, R.array.ECG, R.array.ECGI},
		
		{0, R.string.ECGRI, R.array.ECGRI, R.array.ECGRII},

		{0, R.string.Sterile_field_glove, R.array.Sterile_field_glove, R.array.Sterile_field_gloveI},

		{0, R.string.Sterile_scrub_gown, R.array.Sterile_scrub_gown, R.array.Sterile_scrub_gownI},
		
		{0, R.string.SC_Injection, R.array.SC_Injection, R.array.SC_InjectionI},
		
		{1, R.string.Suturing, R.array.Suturing, R.array.SuturingI},

		{0, R.string.Urinalysis, R.array.Urinalysis, R.array.UrinalysisI},

		{0, R.string.Venepuncture, R.array.Venepuncture, R.array.VenepunctureI},

		{1, R.string.DrugChart, R.array.DrugChart, R.array.DrugChartI}
		
	};

	/** History stations. Each row holds a flag (0), the title string resource and three string array
	 *  resources.
	 */	
	static final int[][] histories = {
			
		{ 0, R.string.ASTH, R.array.ASTH_M, R.array.ASTH_I, R.array.ASTH_A },
		
		{ 0, R.string.COPD, R.array.COPD_M, R.array.COPD_I, R.array.COPD_A },
		
		{ 0, R.string.HF, R.array.HF_M, R.array.HF_I, R.array.HF_A },
		
		{ 0, R.string.PNEU, R.array.PNEU_M, R.array.PNEU_I, R.array.PNEU_A },
		
		{ 0, R.string.FIBR, R.array.FIBR_M, R.array.FIBR_I, R.array.FIBR_A },
		
		{ 0, R.string.TB, R.array.TB_M, R.array.TB_I, R.array.TB_A },
		
		{ 0, R.string.AD, R.array.AD_M, R.array.AD_I, R.array.AD_A },
		
		{ 0, R.string.MSK, R.array.MSK_M, R.array.MSK_I, R.array.MSK_A },
		
		{ 0, R.string.MI, R.array.MI_M, R.array.MI_I, R.array.MI_A },
		
		{ 0, R.string.PC, R.array.PC_M, R.array.PC_I, R.array.PC_A },
		
		{ 0, R.string.PE, R.array.PE_M, R.array.PE_I, R.array.PE_A },
		
		{ 0, R.string.Asthma, R.array.Asthma_M, R.array.Asthma_I, R.array.Asthma_A },
		
		{ 0, R.string.COPD_COUGH, R.array.COPD_COUGH_M, R.array.COPD_COUGH_I, R.array.COPD_COUGH_A },
		
		{ 0, R.string.TB_COUGH, R.array.TB_COUGH_M, R.array.TB_COUGH_I, R.array.TB_COUGH_A },
		
		{ 0, R.string.PF, R.array.PF_M, R.array.PF_I, R.array.PF_A },
		
		{ 0, R.string.Coeliac_Disease, R.array.Coeliac_Disease_M, R.array.Coeliac_Disease_I, R.array.Coeliac_Disease_A },
		
		{ 0, R.string.IBD, R.array.IBD_M, R.array.IBD_I, R.array.IBD_A },
		
		{ 0, R.string.IBS, R.array.IBS_M, R.array.IBS_I, R.array.IBS_A },
		
		{ 0, R.string.GI_infection, R.array.GI_infection_M, R.array.GI_infection_I, R.array.GI_infection_A },
		
		{ 0, R.string.Faint, R.array.Faint_M, R.array.Faint_I, R.array.Faint_A },
		
		{ 0, R.string.TIA, R.array.TIA_M, R.array.TIA_I, R.array.TIA_A },
		
		{ 0, R.string.Epilepsy, R.array.Epilepsy_M, R.array.Epilepsy_I, R.array.Epilepsy_A },
		
		{ 0, R.string.Hypoglycaemia, R.array.Hypoglycaemia_M, R.array.Hypoglycaemia_I, R.array.Hypoglycaemia_A },
		
		{ 0, R.string.Tumour, R.array.Tumour_M, R.array.Tumour_I, R.array.Tumour_A },
		
		{ 0, R.string.PU, R.array.PU_M, R.array.PU_I, R.array.PU_A },
		
		{ 0, R.string.HepFail, R.array.HepFail_M, R.array.HepFail_I, R.array.HepFail_A },
		
		{ 0, R.string.MW, R.array.MW_M, R.array.MW_I, R.array.MW_A },
		
		{ 0, R.string.CLUST, R.array.CLUST_M, R.array.CLUST_I, R.array.CLUST_A },
		
		{ 0, R.string.GCA, R.array.GCA_M, R.array.GCA_I, R.array.GCA_A },
		
		{ 0, R.string.MENING, R.array.MENING_M, R.array.MENING_I, R.array.MENING_A },
		
		{ 0, R.string.MIGR, R.array.MIGR_M, R.array.MIGR_I, R.array.MIGR_A },
		
		{ 0, R.string.TRIGN, R.array.TRIGN_M, R.array.TRIGN_I, R.array.TRIGN_A },
		
		{ 0, R.string.HAEM, R.array.Haemochromatosis_M, R.array.Haemochromatosis_I, R.array.Haemochromatosis_A },
		
		{ 0, R.string.ETOH, R.array.EtOH_M, R.array.EtOH_I, R.array.EtOH_A },
		
		{ 0, R.string.AUTOI, R.array.AIH_M, R.array.AIH_I, R.array.AIH_A },
		
		{ 0, R.string.HEPB, R.array.HepB_M, R.array.HepB_I, R.array.HepB_A },
		
		{ 0, R.string.PANCCA, R.array.PancreaticCa_M, R.array.PancreaticCa_I, R.array.PancreaticCa_A },
		
		{ 0, R.string.CHOL, R.array.Cholangitis_M, R.array.Cholangitis_I, R.array.Cholangitis_A },
		
		{ 0, R.string.Caffeine, R.array.Caffeine_M, R.array.Caffeine_I, R.array.Caffeine_A },
		
		{ 0, R.string.SVT, R.array.SVT_M, R.array.SVT_I, R.array.SVT_A },
		
		{ 0, R.string.Ca_Colon, R.array.Ca_Colon_M, R.array.Ca_Colon_I, R.array.Ca_Colon_A },
		
		{ 0, R.string.IBD_PR_Bleed, R.array.IBD_PR_Bleed_M, R.array.IBD_PR_Bleed_I, R.array.IBD_PR_Bleed_A },
		
		{ 0, R.string.Haemarrhoids, R.array.Haemarrhoids_M, R.array.Haemarrhoids_I, R.array.Haemarrhoids_A }
		
	};
	
	// Returns the titles of all stations of the given type (0 exams, 1 procedures, 2 histories)
	public static ArrayList getTitles(int type) {
		
		// A raw ArrayList that holds String titles. StationDatabase.indexList casts each element
		// back to String.
		ArrayList titles = new ArrayList();
		
		// The list stays null for any type other than 0, 1 or 2, and list.length below then throws
		// NullPointerException.
		int[][] list = null;
		
		// Maps the type code to a table. The codes 0, 1 and 2 are the same TYPE values that
		// StationDatabase stores for built-in and custom stations.
		switch (type) {
			
			// Type 0 selects the 34 examination rows.
			case (0) : list = stations; break;
			
			// Type 1 selects the 23 procedure rows.
			case (1) : list = procedures; break;
			
			// Type 2 selects the 43 history rows. These rows hold one more array resource than the
			// others, but only the title column is read here.
			case (2) : list = histories; break;
			
		}
		
		// Column 1 of each row is the title string resource, and the other columns are not read
		// here. Each title is resolved through the stored context, so the text follows that
		// context's resources. The list index equals the row index: for type 1, the first row
		// gives the AXR title at index 0 and the second gives the ALS title at index 1.
		for (int i = 0, max = list.length; i < max; i++)
			
			titles.add(appContext.getString(list[i][1]));
		
		// The returned list has one entry per row, in table order.
		return titles;
		
	}

}

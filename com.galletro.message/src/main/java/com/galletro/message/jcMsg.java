/*
 * Declares 192 named long constants whose values are distinct and rise strictly with the
 * three-digit suffix of their names. The values share the same leading digits and differ only in
 * their last few. They form runs that step by one, broken by gaps of varying size. The type holds
 * no methods or state, so its only role is to give these numbers shared names. Code can use them
 * as jcMsg.jcMSG001 or, inside an implementing class, as bare names.
 */
package com.galletro.message;

/**
 * Every field here is implicitly public, static and final because it sits in an interface, so the
 * explicit modifiers below change nothing. Each value is a compile-time constant, so the compiler
 * copies it into every class that reads it. If a value changes, classes compiled against the old
 * one keep the old number until they are recompiled too.
 */
public interface jcMsg {

    /**
     * The literal needs its L suffix because the number is far above the int range of about 2.1
     * billion, and without the suffix it would not compile. It is still below the long maximum of
     * about 9.22e18. This is the smallest value in the set, and every later constant is larger.
     */
    public static final long jcMSG001 = 7665970990714723288L;
	/**
	 * The gap from jcMSG001 is 47 (23335 minus 23288 in the last five digits). From this constant
	 * through jcMSG070 each value is exactly one more than the one before. Sixty-nine steps of one
	 * take 23335 to 23403.
	 */
	public static final long jcMSG002 = 7665970990714723335L;
	public static final long jcMSG003 = 7665970990714723336L;
	public static final long jcMSG004 = 7665970990714723337L;
	public static final long jcMSG005 = 7665970990714723338L;
	public static final long jcMSG006 = 7665970990714723339L;
	public static final long jcMSG007 = 7665970990714723340L;
	public static final long jcMSG008 = 7665970990714723341L;
	public static final long jcMSG009 = 7665970990714723342L;
	public static final long jcMSG010 = 7665970990714723343L;
	public static final long jcMSG011 = 7665970990714723344L;
	public static final long jcMSG012 = 7665970990714723345L;
	public static final long jcMSG013 = 7665970990714723346L;
	public static final long jcMSG014 = 7665970990714723347L;
	public static final long jcMSG015 = 7665970990714723348L;
	public static final long jcMSG016 = 7665970990714723349L;
	public static final long jcMSG017 = 7665970990714723350L;
	public static final long jcMSG018 = 7665970990714723351L;
	public static final long jcMSG019 = 7665970990714723352L;
	public static final long jcMSG020 = 7665970990714723353L;
	public static final long jcMSG021 = 7665970990714723354L;
	public static final long jcMSG022 = 7665970990714723355L;
	public static final long jcMSG023 = 7665970990714723356L;
	public static final long jcMSG024 = 7665970990714723357L;
	public static final long jcMSG025 = 7665970990714723358L;
	public static final long jcMSG026 = 7665970990714723359L;
	public static final long jcMSG027 = 7665970990714723360L;
	public static final long jcMSG028 = 7665970990714723361L;
	public static final long jcMSG029 = 7665970990714723362L;
	public static final long jcMSG030 = 7665970990714723363L;
	public static final long jcMSG031 = 7665970990714723364L;
	public static final long jcMSG032 = 7665970990714723365L;
	public static final long jcMSG033 = 7665970990714723366L;
	public static final long jcMSG034 = 7665970990714723367L;
	public static final long jcMSG035 = 7665970990714723368L;
	public static final long jcMSG036 = 7665970990714723369L;
	public static final long jcMSG037 = 7665970990714723370L;
	public static final long jcMSG038 = 7665970990714723371L;
	public static final long jcMSG039 = 7665970990714723372L;
	public static final long jcMSG040 = 7665970990714723373L;
	public static final long jcMSG041 = 7665970990714723374L;
	public static final long jcMSG042 = 7665970990714723375L;
	public static final long jcMSG043 = 7665970990714723376L;
	public static final long jcMSG044 = 7665970990714723377L;
	public static final long jcMSG045 = 7665970990714723378L;
	public static final long jcMSG046 = 7665970990714723379L;
	public static final long jcMSG047 = 7665970990714723380L;
	public static final long jcMSG048 = 7665970990714723381L;
	public static final long jcMSG049 = 7665970990714723382L;
	public static final long jcMSG050 = 7665970990714723383L;
	public static final long jcMSG051 = 7665970990714723384L;
	public static final long jcMSG052 = 7665970990714723385L;
	public static final long jcMSG053 = 7665970990714723386L;
	public static final long jcMSG054 = 7665970990714723387L;
	public static final long jcMSG055 = 7665970990714723388L;
	public static final long jcMSG056 = 7665970990714723389L;
	public static final long jcMSG057 = 7665970990714723390L;
	public static final long jcMSG058 = 7665970990714723391L;
	public static final long jcMSG059 = 7665970990714723392L;
	public static final long jcMSG060 = 7665970990714723393L;
	public static final long jcMSG061 = 7665970990714723394L;
	public static final long jcMSG062 = 7665970990714723395L;
	public static final long jcMSG063 = 7665970990714723396L;
	public static final long jcMSG064 = 7665970990714723397L;
	public static final long jcMSG065 = 7665970990714723398L;
	public static final long jcMSG066 = 7665970990714723399L;
	public static final long jcMSG067 = 7665970990714723400L;
	public static final long jcMSG068 = 7665970990714723401L;
	public static final long jcMSG069 = 7665970990714723402L;
	public static final long jcMSG070 = 7665970990714723403L;
	/**
	 * The first run ends here. jcMSG070 ends in 23403 and jcMSG071 in 23408, a gap of 5. The
	 * values then step by one again up to jcMSG076 at 23413.
	 */
	public static final long jcMSG071 = 7665970990714723408L;
	public static final long jcMSG072 = 7665970990714723409L;
	public static final long jcMSG073 = 7665970990714723410L;
	public static final long jcMSG074 = 7665970990714723411L;
	public static final long jcMSG075 = 7665970990714723412L;
	public static final long jcMSG076 = 7665970990714723413L;
	/**
	 * The gap from jcMSG076 is 6 (23413 to 23419), followed by a run of four through jcMSG080 at
	 * 23422.
	 */
	public static final long jcMSG077 = 7665970990714723419L;
	public static final long jcMSG078 = 7665970990714723420L;
	public static final long jcMSG079 = 7665970990714723421L;
	public static final long jcMSG080 = 7665970990714723422L;
	/**
	 * The gap here is 3 (23422 to 23425), followed by a run of four ending at jcMSG084 with 23428.
	 */
	public static final long jcMSG081 = 7665970990714723425L;
	public static final long jcMSG082 = 7665970990714723426L;
	public static final long jcMSG083 = 7665970990714723427L;
	public static final long jcMSG084 = 7665970990714723428L;
	/**
	 * This is the first large jump: 23428 to 24358 is 930. jcMSG086 then jumps another 31 to
	 * 24389, and the values step by one through jcMSG091 at 24394.
	 */
	public static final long jcMSG085 = 7665970990714724358L;
	public static final long jcMSG086 = 7665970990714724389L;
	public static final long jcMSG087 = 7665970990714724390L;
	public static final long jcMSG088 = 7665970990714724391L;
	public static final long jcMSG089 = 7665970990714724392L;
	public static final long jcMSG090 = 7665970990714724393L;
	public static final long jcMSG091 = 7665970990714724394L;
	/**
	 * From jcMSG091 to jcMSG101 the steps are uneven: 119, then 18, then 36, then one-step runs
	 * and single jumps. jcMSG097 at 24570 closes a run of four that began at 24567.
	 */
	public static final long jcMSG092 = 7665970990714724513L;
	public static final long jcMSG093 = 7665970990714724531L;
	public static final long jcMSG094 = 7665970990714724567L;
	public static final long jcMSG095 = 7665970990714724568L;
	public static final long jcMSG096 = 7665970990714724569L;
	public static final long jcMSG097 = 7665970990714724570L;
	public static final long jcMSG098 = 7665970990714724667L;
	public static final long jcMSG099 = 7665970990714724670L;
	public static final long jcMSG100 = 7665970990714724686L;
	public static final long jcMSG101 = 7665970990714724715L;
	public static final long jcMSG102 = 7665970990714724981L;
	public static final long jcMSG103 = 7665970990714724982L;
	public static final long jcMSG104 = 7665970990714724983L;
	/**
	 * This starts the longest one-step run after the first. jcMSG105 through jcMSG128 are 24
	 * constants covering 25111 to 25134, and 25134 minus 25111 plus one gives 24.
	 */
	public static final long jcMSG105 = 7665970990714725111L;
	public static final long jcMSG106 = 7665970990714725112L;
	public static final long jcMSG107 = 7665970990714725113L;
	public static final long jcMSG108 = 7665970990714725114L;
	public static final long jcMSG109 = 7665970990714725115L;
	public static final long jcMSG110 = 7665970990714725116L;
	public static final long jcMSG111 = 7665970990714725117L;
	public static final long jcMSG112 = 7665970990714725118L;
	public static final long jcMSG113 = 7665970990714725119L;
	public static final long jcMSG114 = 7665970990714725120L;
	public static final long jcMSG115 = 7665970990714725121L;
	public static final long jcMSG116 = 7665970990714725122L;
	public static final long jcMSG117 = 7665970990714725123L;
	public static final long jcMSG118 = 7665970990714725124L;
	public static final long jcMSG119 = 7665970990714725125L;
	public static final long jcMSG120 = 7665970990714725126L;
	public static final long jcMSG121 = 7665970990714725127L;
	public static final long jcMSG122 = 7665970990714725128L;
	public static final long jcMSG123 = 7665970990714725129L;
	public static final long jcMSG124 = 7665970990714725130L;
	public static final long jcMSG125 = 7665970990714725131L;
	public static final long jcMSG126 = 7665970990714725132L;
	public static final long jcMSG127 = 7665970990714725133L;
	public static final long jcMSG128 = 7665970990714725134L;
	/**
	 * After jcMSG128 the steps widen again: 7, 16, 6, 3, 6, 3, then 71 to jcMSG135 at 25246.
	 */
	public static final long jcMSG129 = 7665970990714725141L;
	public static final long jcMSG130 = 7665970990714725157L;
	public static final long jcMSG131 = 7665970990714725163L;
	public static final long jcMSG132 = 7665970990714725166L;
	public static final long jcMSG133 = 7665970990714725172L;
	public static final long jcMSG134 = 7665970990714725175L;
	public static final long jcMSG135 = 7665970990714725246L;
	/**
	 * jcMSG136 through jcMSG140 run by one from 25434 to 25438. This constant skips 25439 and
	 * lands on 25440, and jcMSG142 then jumps 32 to 25472.
	 */
	public static final long jcMSG136 = 7665970990714725434L;
	public static final long jcMSG137 = 7665970990714725435L;
	public static final long jcMSG138 = 7665970990714725436L;
	public static final long jcMSG139 = 7665970990714725437L;
	public static final long jcMSG140 = 7665970990714725438L;
	public static final long jcMSG141 = 7665970990714725440L;
	public static final long jcMSG142 = 7665970990714725472L;
	public static final long jcMSG143 = 7665970990714725473L;
	public static final long jcMSG144 = 7665970990714725474L;
	public static final long jcMSG145 = 7665970990714725476L;
	public static final long jcMSG146 = 7665970990714725525L;
	public static final long jcMSG147 = 7665970990714725526L;
	public static final long jcMSG148 = 7665970990714725527L;
	/**
	 * jcMSG148 at 25527 is followed by 25529, skipping 25528. From here through jcMSG156 at 25536
	 * the steps are all one.
	 */
	public static final long jcMSG149 = 7665970990714725529L;
	public static final long jcMSG150 = 7665970990714725530L;
	public static final long jcMSG151 = 7665970990714725531L;
	public static final long jcMSG152 = 7665970990714725532L;
	public static final long jcMSG153 = 7665970990714725533L;
	public static final long jcMSG154 = 7665970990714725534L;
	public static final long jcMSG155 = 7665970990714725535L;
	public static final long jcMSG156 = 7665970990714725536L;
	/**
	 * The gap from jcMSG156 is 534 (25536 to 26070). The next constant adds 76 more, reaching
	 * 26146.
	 */
	public static final long jcMSG157 = 7665970990714726070L;
	/**
	 * jcMSG158 through jcMSG171 form a run of 14 consecutive values, 26146 to 26159.
	 */
	public static final long jcMSG158 = 7665970990714726146L;
	public static final long jcMSG159 = 7665970990714726147L;
	public static final long jcMSG160 = 7665970990714726148L;
	public static final long jcMSG161 = 7665970990714726149L;
	public static final long jcMSG162 = 7665970990714726150L;
	public static final long jcMSG163 = 7665970990714726151L;
	public static final long jcMSG164 = 7665970990714726152L;
	public static final long jcMSG165 = 7665970990714726153L;
	public static final long jcMSG166 = 7665970990714726154L;
	public static final long jcMSG167 = 7665970990714726155L;
	public static final long jcMSG168 = 7665970990714726156L;
	public static final long jcMSG169 = 7665970990714726157L;
	public static final long jcMSG170 = 7665970990714726158L;
	public static final long jcMSG171 = 7665970990714726159L;
	/**
	 * This is the widest gap in the set, 26159 to 28177, or 2018.
	 */
	public static final long jcMSG172 = 7665970990714728177L;
	public static final long jcMSG173 = 7665970990714728238L;
	public static final long jcMSG174 = 7665970990714728335L;
	public static final long jcMSG175 = 7665970990714728336L;
	public static final long jcMSG176 = 7665970990714728337L;
	public static final long jcMSG177 = 7665970990714728338L;
	public static final long jcMSG178 = 7665970990714728441L;
	public static final long jcMSG179 = 7665970990714728442L;
	public static final long jcMSG180 = 7665970990714728443L;
	public static final long jcMSG181 = 7665970990714728444L;
	public static final long jcMSG182 = 7665970990714728445L;
	public static final long jcMSG183 = 7665970990714728616L;
	/**
	 * jcMSG185 through jcMSG188 run from 28737 to 28740. This constant then jumps 26, and jcMSG190
	 * follows at 28767 one step later.
	 */
	public static final long jcMSG184 = 7665970990714728633L;
	public static final long jcMSG185 = 7665970990714728737L;
	public static final long jcMSG186 = 7665970990714728738L;
	public static final long jcMSG187 = 7665970990714728739L;
	public static final long jcMSG188 = 7665970990714728740L;
	public static final long jcMSG189 = 7665970990714728766L;
	public static final long jcMSG190 = 7665970990714728767L;
	public static final long jcMSG191 = 7665970990714728772L;
	/**
	 * This is the largest value in the set. It sits 538 above jcMSG191 (28772 to 29310) and 6022
	 * above jcMSG001, so the named values span only a small part of the numbers between the first
	 * and the last.
	 */
	public static final long jcMSG192 = 7665970990714729310L;

}

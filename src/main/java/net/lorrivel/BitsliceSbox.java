/*
 * Runs one fixed network of bitwise gates over the integral slice fields of a CipherState. The
 * constructor keeps the state object, and transform rewrites many of its fields in place, so the
 * same state carries the inputs in and the results out. Every step is AND, AND-NOT, OR or XOR on
 * whole fields, so each bit position is computed independently of its neighbours, and the sequence
 * has no branches or loops. Fields are reused as scratch, and many are read both before and after
 * they receive an XOR update, so the order of statements decides which value each step sees.
 */
package net.lorrivel;

/**
 * Bitsliced boolean network that updates the shared cipher state in place.
 * The byte array arguments are not read or written.
 */
final class BitsliceSbox implements BlockTransform {

    /**
     * Holds the object given to the constructor, not a copy. Every assignment in transform lands
     * in that CipherState, so any other holder of the same instance sees the rewritten slices once
     * the call returns.
     */
    private final CipherState state;

    /**
     * Stores the reference without checking it. With a null argument, construction succeeds and
     * the first field access in transform throws NullPointerException.
     */
    BitsliceSbox(CipherState cipherState) {
        this.state = cipherState;
    }

    /**
     * The result lives only in the state: the inputs are whatever the slice fields hold on entry,
     * and the outputs are the values left in them. Callers therefore have to load the state before
     * the call and read it afterwards. No step depends on a data value, so every call runs the
     * same sequence of operations.
     */
    @Override
    public final void transform(byte[] move_to, byte[] move_from) {

        // a & ~b keeps the bits set in a and clear in b. Worked bit: slice16 = 1 and slice42 = 0
        // give slice118 = 1, which flips that bit of slice149; with slice42 = 1 the bit of
        // slice149 stays as it was. Here slice118 is only scratch and is replaced on the next
        // step.
        state.slice118 = state.slice16 & ~state.slice42;
        state.slice149 = state.slice118 ^ state.slice149;

        // slice118 now holds slice103 ^ (slice53 | slice42) and keeps it until slice28 has been
        // updated further down, where it is combined as slice28 & ~slice118. Writing slice118
        // anywhere in between would change that later result.
        state.slice118 = state.slice53 | state.slice42;
        state.slice118 = state.slice103 ^ state.slice118;

        // slice88 and slice141 depend only on slice16, slice42 and slice53, and slice141 is the
        // XOR of all three. slice88 waits in state until slice28 is known, when it is ORed with
        // slice28.
        state.slice88 = state.slice42 ^ state.slice16;
        state.slice141 = state.slice88 ^ state.slice53;

        state.slice77 = state.slice88 & ~state.slice53;
        // slice139 = slice42 & slice16 is the shared sub-term of the following steps. It is read
        // again after slice28 and slice8 change, when it is ORed with slice28 on the way to
        // slice21, so nothing in between may use it as scratch.
        state.slice139 = state.slice42 & state.slice16;

        // The pair reduces to slice139 & slice53, because a ^ (a & ~c) keeps exactly the bits of a
        // that are also set in c. With a = 1 and c = 1 the first step gives 0 and the XOR gives 1;
        // with c = 0 the first step gives 1 and the XOR gives 0.
        state.slice140 = state.slice139 & ~state.slice53;
        state.slice140 = state.slice139 ^ state.slice140;

        state.slice159 = state.slice53 | state.slice139;
        state.slice159 = state.slice103 ^ state.slice159;

        // The same OR as the pair above is stored separately in slice112, because slice159 has
        // already been folded with slice103. slice112 waits to be ORed with slice28.
        state.slice112 = state.slice53 | state.slice139;

        // This equals slice16 & ~slice42, since slice139 is slice16 & slice42. The value feeds
        // slice67 here and is read once more when slice98 is finished after the slice28 and slice8
        // updates.
        state.slice104 = state.slice16 & ~state.slice139;

        state.slice67 = state.slice53 | state.slice104;
        state.slice67 = state.slice103 ^ state.slice67;

        // slice164 and slice129 both take the term slice139 & ~slice53, added to slice42 and to
        // slice16 respectively. Each stays in state until the steps that follow the slice28 update
        // use it.
        state.slice164 = state.slice139 & ~state.slice53;
        state.slice164 = state.slice42 ^ state.slice164;

        state.slice129 = state.slice139 & ~state.slice53;
        state.slice129 = state.slice16 ^ state.slice129;

        // slice25, slice11 and slice17 are read here before they receive their own XOR updates
        // further down, so these steps see their entry values. Moving this block below those
        // updates would change slice8 and everything that later reads it.
        state.slice82 = state.slice82 & ~state.slice25;
        state.slice82 = state.slice99 ^ state.slice82;

        state.slice72 = state.slice25 | state.slice72;
        state.slice72 = state.slice100 ^ state.slice72;

        state.slice72 = state.slice50 & ~state.slice72;
        state.slice72 = state.slice82 ^ state.slice72;

        // First XOR into slice8: its entry value is kept and flipped wherever the computed slice72
        // is 1. Every later step that reads slice8 sees this updated value, and slice8 is updated
        // a second time near the end.
        state.slice8 = state.slice72 ^ state.slice8;
        // This is a cascade: each line XORs the field just updated into the next one. slice10
        // therefore ends as t ^ slice133 ^ slice73 ^ slice85 ^ slice10 of entry values, where t =
        // slice17 ^ (slice11 & slice25). On one bit, t = 1 with entry bits 0, 1, 0, 0 gives
        // slice133 = 1, slice73 = 0, slice85 = 0 and slice10 = 0.
        state.slice72 = state.slice11 & state.slice25;
        state.slice72 = state.slice17 ^ state.slice72;
        state.slice133 = state.slice72 ^ state.slice133;
        state.slice73 = state.slice133 ^ state.slice73;
        state.slice85 = state.slice73 ^ state.slice85;
        state.slice10 = state.slice85 ^ state.slice10;

        // slice85, slice73 and slice133 are overwritten right after feeding the cascade, so their
        // accumulated values live only long enough to reach slice10. From here on they hold
        // expressions in the updated slice10 and slice7.
        state.slice85 = state.slice7 & ~state.slice10;
        state.slice73 = state.slice10 | state.slice7;
        // (slice10 | slice7) ^ slice7 leaves slice10 & ~slice7, and the next two steps clear it by
        // that value's inverse over slice23 and then by slice30. The plain OR kept in slice73 just
        // above is combined with slice86 once slice45 is known.
        state.slice133 = state.slice10 | state.slice7;
        state.slice133 = state.slice7 ^ state.slice133;
        state.slice133 = state.slice23 & ~state.slice133;
        state.slice133 = state.slice133 & ~state.slice30;
        state.slice106 = state.slice10 | state.slice106;

        // The same cascade idea: slice117 is folded into slice132 and then into slice57, so
        // slice57 gains slice117 ^ the entry value of slice132. slice57 then drives the block
        // below and is updated a second time near the end.
        state.slice117 = state.slice117 & ~state.slice25;
        state.slice117 = state.slice155 ^ state.slice117;

        state.slice132 = state.slice117 ^ state.slice132;
        state.slice57 = state.slice132 ^ state.slice57;

        // slice132 becomes slice57 & slice34 and is the base of several terms below. slice147 is
        // finished here and is read only once more, when slice72 is built for the slice27 update.
        state.slice132 = state.slice57 & state.slice34;
        state.slice147 = state.slice132 ^ state.slice147;
        state.slice147 = state.slice147 | state.slice12;
        state.slice147 = state.slice57 ^ state.slice147;
        // slice132 ^ (slice23 & slice132) equals slice132 & ~slice23. That result is XORed into
        // slice102 and then ORed with slice10, which already holds its value from the cascade
        // above.
        state.slice117 = state.slice23 & state.slice132;
        state.slice117 = state.slice132 ^ state.slice117;
        state.slice102 = state.slice117 ^ state.slice102;
        state.slice102 = state.slice10 | state.slice102;

        // Here slice117 = slice34 & ~slice57, because slice132 is slice57 & slice34. Two fields
        // receive slice23 & ~slice117: slice155 keeps it for a later XOR with slice66, while
        // slice72 is masked with slice12 at once.
        state.slice117 = state.slice34 & ~state.slice132;
        state.slice155 = state.slice23 & ~state.slice117;
        state.slice72 = state.slice23 & ~state.slice117;
        state.slice72 = state.slice12 & ~state.slice72;
        state.slice82 = state.slice117 ^ state.slice23;
        // slice100 = slice23 & slice34 & ~slice57. slice99 keeps slice12 & ~slice100 and is
        // combined with slice138 once slice138 exists.
        state.slice100 = state.slice34 & ~state.slice57;
        state.slice100 = state.slice23 & state.slice100;
        state.slice99 = state.slice12 & ~state.slice100;
        // slice119 first takes an XOR with slice57 that feeds only slice74, and is then
        // overwritten with slice23 & slice57 for the slice56 and slice81 steps. Swapping the order
        // of these two uses would feed the wrong value to each.
        state.slice119 = state.slice57 ^ state.slice119;
        state.slice74 = state.slice119 | state.slice12;
        state.slice74 = state.slice10 | state.slice74;
        state.slice74 = state.slice119 ^ state.slice74;
        state.slice74 = state.slice49 | state.slice74;
        state.slice119 = state.slice23 & state.slice57;
        state.slice56 = state.slice119 & ~state.slice12;
        // slice154 gains slice57 & ~slice34 and keeps it for the last slice155 chain. slice124
        // starts a term ORed with slice10 that is completed with slice155 further down.
        state.slice124 = state.slice57 & ~state.slice34;
        state.slice154 = state.slice124 ^ state.slice154;
        state.slice124 = state.slice12 & state.slice154;
        state.slice124 = state.slice10 | state.slice124;
        // slice138 = slice57 | slice34 is read again in the slice99 and second slice124 chains.
        // The slice66 formed here is used once, by slice72, and then replaced by slice57 ^
        // slice34.
        state.slice138 = state.slice57 | state.slice34;
        state.slice66 = state.slice138 ^ state.slice66;

        state.slice72 = state.slice66 ^ state.slice72;
        state.slice102 = state.slice72 ^ state.slice102;
        state.slice99 = state.slice138 ^ state.slice99;
        state.slice99 = state.slice99 & ~state.slice10;

        // slice72 now keeps slice12 & ~slice57 for the step after slice144 is updated. slice66 is
        // reset to slice57 ^ slice34 and serves every chain down to the slice27 update.
        state.slice72 = state.slice12 & ~state.slice57;
        state.slice66 = state.slice57 ^ state.slice34;
        // The slice81 chain alternates a mask with an XOR: each layer restricts or widens the
        // previous one by one field (slice12, slice10, slice49) and then adds a new term. Its
        // result flips slice105, which later gates terms built from slice11 and slice25.
        state.slice81 = state.slice23 & state.slice66;
        state.slice81 = state.slice117 ^ state.slice81;
        state.slice81 = state.slice12 & ~state.slice81;
        state.slice81 = state.slice119 ^ state.slice81;
        state.slice81 = state.slice81 & ~state.slice10;
        state.slice81 = state.slice56 ^ state.slice81;
        state.slice81 = state.slice49 | state.slice81;
        state.slice81 = state.slice102 ^ state.slice81;
        state.slice105 = state.slice81 ^ state.slice105;

        // slice143 and slice155 pick up slice66. slice155 is rebuilt three times from slice66 with
        // slice12 or slice23, and each version is consumed (into slice106, slice99 and slice124)
        // before the next overwrite.
        state.slice143 = state.slice66 ^ state.slice143;
        state.slice143 = state.slice143 ^ state.slice12;
        state.slice155 = state.slice66 ^ state.slice155;
        state.slice155 = state.slice155 & ~state.slice12;
        state.slice155 = state.slice82 ^ state.slice155;
        state.slice106 = state.slice155 ^ state.slice106;
        state.slice155 = state.slice12 & state.slice66;
        state.slice155 = state.slice82 ^ state.slice155;
        state.slice99 = state.slice155 ^ state.slice99;
        state.slice155 = state.slice23 & state.slice66;
        state.slice155 = state.slice132 ^ state.slice155;
        state.slice155 = state.slice155 | state.slice12;
        state.slice155 = state.slice154 ^ state.slice155;
        state.slice124 = state.slice155 ^ state.slice124;
        // Masking with ~slice49 and then XORing slice106 decides slice24's update: a bit of
        // slice24 flips only where slice106 differs from slice124 & ~slice49.
        state.slice124 = state.slice124 & ~state.slice49;
        state.slice124 = state.slice106 ^ state.slice124;
        state.slice24 = state.slice124 ^ state.slice24;

        // This has the same structure as the slice24 chain, but starts from slice23 & ~slice66 and
        // is finished through slice74, which already carries slice49, before it flips slice20.
        state.slice124 = state.slice23 & ~state.slice66;
        state.slice124 = state.slice138 ^ state.slice124;
        state.slice124 = state.slice124 | state.slice12;
        state.slice124 = state.slice100 ^ state.slice124;
        state.slice124 = state.slice124 & ~state.slice10;
        state.slice124 = state.slice143 ^ state.slice124;
        state.slice74 = state.slice124 ^ state.slice74;
        state.slice20 = state.slice74 ^ state.slice20;

        // slice27 receives the last chain built on slice66. It is combined next with slice48, and
        // with slice15 and slice39 once those fields are updated.
        state.slice144 = state.slice66 ^ state.slice144;
        state.slice72 = state.slice144 ^ state.slice72;
        state.slice72 = state.slice10 | state.slice72;
        state.slice72 = state.slice147 ^ state.slice72;
        state.slice72 = state.slice72 | state.slice49;
        state.slice72 = state.slice99 ^ state.slice72;
        state.slice27 = state.slice72 ^ state.slice27;

        // slice72 holds slice48 | slice27 until slice59 is formed from slice15, slice67 and
        // slice87, where it is XORed in. No step in between may write slice72.
        state.slice72 = state.slice48 | state.slice27;

        // This form recurs throughout the method: a field is masked by an accumulator, XORed with
        // a second field and stored back, here slice59 = slice0 ^ (slice130 | slice59), which is
        // then folded into slice46. The new slice46 masks slice70, slice150, slice131 and slice93.
        state.slice59 = state.slice130 | state.slice59;
        state.slice59 = state.slice0 ^ state.slice59;
        state.slice46 = state.slice59 ^ state.slice46;
        state.slice70 = state.slice70 & state.slice46;
        state.slice70 = state.slice123 ^ state.slice70;

        // slice150, slice131 and slice93 each become c ^ (slice46 & ~its own entry value).
        // slice150 is then cleared where slice86 is set and slice93 is ORed with slice86, before
        // slice93 takes slice70 and flips slice28.
        state.slice150 = state.slice46 & ~state.slice150;
        state.slice150 = state.slice122 ^ state.slice150;
        state.slice150 = state.slice150 & ~state.slice86;

        state.slice131 = state.slice46 & ~state.slice131;
        state.slice131 = state.slice153 ^ state.slice131;

        state.slice93 = state.slice46 & ~state.slice93;
        state.slice93 = state.slice114 ^ state.slice93;
        state.slice93 = state.slice86 | state.slice93;
        state.slice93 = state.slice70 ^ state.slice93;

        state.slice28 = state.slice93 ^ state.slice28;

        // From here the terms saved at the top are completed with slice28. slice103 still holds
        // its entry value at this point; it is updated only after the slice158 and slice17 steps,
        // so this read has to stay above that update.
        state.slice93 = state.slice28 | state.slice103;
        state.slice93 = state.slice157 ^ state.slice93;

        state.slice93 = state.slice8 & ~state.slice93;
        state.slice141 = state.slice141 ^ state.slice28;

        // slice157 ^ (slice157 & slice8) reduces to slice157 & ~slice8, which slice61 then masks.
        // The result waits until slice88 is built from slice28 and slice129, and the two together
        // flip slice4.
        state.slice157 = state.slice28 & ~state.slice146;
        state.slice157 = state.slice140 ^ state.slice157;
        state.slice70 = state.slice157 & state.slice8;
        state.slice70 = state.slice157 ^ state.slice70;

        state.slice70 = state.slice61 & ~state.slice70;
        state.slice112 = state.slice28 | state.slice112;

        state.slice112 = state.slice77 ^ state.slice112;
        state.slice112 = state.slice8 & state.slice112;

        // slice159 and slice118 finish the terms saved at the top: both are gated by slice28, and
        // slice159 also by slice8, with slice89 and slice146 added. Their XOR waits in slice159
        // until slice139 completes the update of slice21.
        state.slice159 = state.slice159 & ~state.slice28;
        state.slice159 = state.slice89 ^ state.slice159;

        state.slice159 = state.slice8 & ~state.slice159;
        state.slice118 = state.slice28 & ~state.slice118;

        state.slice118 = state.slice146 ^ state.slice118;
        state.slice159 = state.slice118 ^ state.slice159;
        // slice158 = slice53 ^ (slice158 & ~slice28) joins slice93 under slice61. With slice140
        // folded in, the sum flips slice17, which the slice135 terms below then read.
        state.slice158 = state.slice158 & ~state.slice28;
        state.slice158 = state.slice53 ^ state.slice158;
        state.slice93 = state.slice158 ^ state.slice93;
        state.slice93 = state.slice61 & state.slice93;

        state.slice140 = state.slice140 & ~state.slice28;
        state.slice140 = state.slice139 ^ state.slice140;
        state.slice140 = state.slice8 & ~state.slice140;
        state.slice140 = state.slice141 ^ state.slice140;
        state.slice93 = state.slice140 ^ state.slice93;
        state.slice17 = state.slice93 ^ state.slice17;

        // Three copies of slice135 | slice17 go to slice93, slice140 and slice158, because each is
        // altered differently (by slice6 or slice149) before slice33 is applied. slice118 gets
        // (slice17 | slice135) ^ slice135, which is slice17 & ~slice135.
        state.slice93 = state.slice135 | state.slice17;
        state.slice140 = state.slice135 | state.slice17;
        state.slice141 = state.slice135 & ~state.slice17;
        state.slice158 = state.slice135 | state.slice17;
        state.slice118 = state.slice17 | state.slice135;
        state.slice118 = state.slice135 ^ state.slice118;

        // slice103 is updated from slice149, which still holds its value from the first step.
        // slice103 is read again when slice139 is completed for the slice21 update.
        state.slice103 = state.slice28 | state.slice103;
        state.slice103 = state.slice149 ^ state.slice103;

        state.slice67 = state.slice28 | state.slice67;
        state.slice67 = state.slice146 ^ state.slice67;
        state.slice112 = state.slice67 ^ state.slice112;

        state.slice67 = state.slice3 & ~state.slice28;
        state.slice146 = state.slice146 & ~state.slice28;
        state.slice146 = state.slice164 ^ state.slice146;

        // Terms of slice28, slice3 and slice47, masked by slice16, slice84 and slice121, build
        // slice52, slice62, slice25 and a new slice149. slice164 becomes slice28 | slice47 and,
        // after slice47 is cleared from it, slice28 & ~slice47.
        state.slice164 = state.slice28 | state.slice47;
        state.slice149 = state.slice3 & state.slice164;
        state.slice89 = state.slice3 & state.slice164;

        state.slice164 = state.slice164 & ~state.slice47;
        state.slice149 = state.slice164 ^ state.slice149;
        state.slice149 = state.slice16 & ~state.slice149;

        state.slice164 = state.slice3 & ~state.slice28;
        state.slice157 = state.slice3 & state.slice28;
        state.slice114 = state.slice47 & ~state.slice28;
        state.slice89 = state.slice114 ^ state.slice89;
        state.slice101 = state.slice89 ^ state.slice101;
        state.slice101 = state.slice84 & state.slice101;
        state.slice114 = state.slice3 & state.slice114;
        state.slice114 = state.slice47 ^ state.slice114;

        // slice89 is rewritten three more times after this: slice47 & ~it, then slice3 & ~that,
        // then an XOR with slice28. Each value is consumed before the next overwrite.
        state.slice89 = state.slice28 & state.slice47;
        state.slice157 = state.slice89 ^ state.slice157;
        state.slice157 = state.slice16 & ~state.slice157;
        state.slice157 = state.slice114 ^ state.slice157;

        state.slice153 = state.slice3 & state.slice89;
        state.slice153 = state.slice16 & ~state.slice153;
        state.slice153 = state.slice120 ^ state.slice153;
        state.slice101 = state.slice153 ^ state.slice101;
        // One value, slice101 after slice153 is added, is taken both ORed and ANDed with slice121,
        // and each version later receives slice122 before going into slice62 and slice52. Where
        // slice121 is 1, the OR is 1 and the AND is the value; where slice121 is 0, the OR is the
        // value and the AND is 0.
        state.slice153 = state.slice101 | state.slice121;
        state.slice101 = state.slice121 & state.slice101;

        state.slice120 = state.slice3 & ~state.slice89;
        state.slice120 = state.slice16 & ~state.slice120;
        state.slice122 = state.slice3 & ~state.slice89;
        state.slice122 = state.slice28 ^ state.slice122;
        state.slice96 = state.slice122 ^ state.slice96;
        state.slice96 = state.slice84 & ~state.slice96;

        state.slice164 = state.slice89 ^ state.slice164;
        state.slice122 = state.slice16 & state.slice164;
        state.slice122 = state.slice114 ^ state.slice122;
        state.slice122 = state.slice84 & ~state.slice122;
        state.slice164 = state.slice16 & state.slice164;
        state.slice89 = state.slice47 & ~state.slice89;
        state.slice67 = state.slice89 ^ state.slice67;
        state.slice164 = state.slice67 ^ state.slice164;
        state.slice164 = state.slice84 & ~state.slice164;
        state.slice164 = state.slice157 ^ state.slice164;
        state.slice89 = state.slice3 & ~state.slice89;
        state.slice89 = state.slice28 ^ state.slice89;
        state.slice149 = state.slice89 ^ state.slice149;
        state.slice96 = state.slice149 ^ state.slice96;
        // The same OR/AND split on slice121 is applied to slice96. The OR side becomes slice149,
        // with slice164 and slice46 added, and the AND side, with slice164 added, becomes the
        // update to slice25. slice158 reads the new slice149 straight away.
        state.slice149 = state.slice96 | state.slice121;
        state.slice149 = state.slice164 ^ state.slice149;
        state.slice149 = state.slice149 ^ state.slice46;
        state.slice158 = state.slice149 & ~state.slice158;
        state.slice96 = state.slice121 & state.slice96;
        state.slice96 = state.slice164 ^ state.slice96;
        state.slice25 = state.slice96 ^ state.slice25;
        // slice96 is reset to slice118 & ~slice25 using the freshly updated slice25. It keeps that
        // value until slice46 is rebuilt from slice11 and slice135.
        state.slice96 = state.slice118 & ~state.slice25;
        state.slice120 = state.slice89 ^ state.slice120;
        state.slice122 = state.slice120 ^ state.slice122;
        state.slice101 = state.slice122 ^ state.slice101;
        state.slice52 = state.slice101 ^ state.slice52;
        state.slice153 = state.slice122 ^ state.slice153;
        state.slice62 = state.slice153 ^ state.slice62;

        state.slice153 = state.slice62 & ~state.slice24;
        state.slice153 = state.slice24 ^ state.slice153;
        state.slice122 = state.slice62 & state.slice24;

        // slice88 and slice98 finish the terms that waited for slice28 and slice8, and flip slice4
        // and slice13 respectively.
        state.slice88 = state.slice28 | state.slice88;
        state.slice88 = state.slice129 ^ state.slice88;
        state.slice88 = state.slice8 & ~state.slice88;
        state.slice88 = state.slice146 ^ state.slice88;
        state.slice70 = state.slice88 ^ state.slice70;
        state.slice4 = state.slice70 ^ state.slice4;
        state.slice98 = state.slice28 | state.slice98;
        state.slice98 = state.slice77 ^ state.slice98;
        state.slice98 = state.slice8 & ~state.slice98;
        state.slice98 = state.slice104 ^ state.slice98;
        state.slice98 = state.slice61 & ~state.slice98;
        state.slice98 = state.slice112 ^ state.slice98;
        state.slice13 = state.slice98 ^ state.slice13;

        state.slice98 = state.slice13 & state.slice2;
        state.slice112 = state.slice2 & ~state.slice98;

        state.slice104 = state.slice13 & ~state.slice2;

        state.slice77 = state.slice104 & ~state.slice27;

        state.slice70 = state.slice2 & ~state.slice13;

        state.slice88 = state.slice27 & state.slice70;

        state.slice146 = state.slice13 ^ state.slice2;
        state.slice129 = state.slice2 | state.slice13;
        state.slice101 = state.slice129 & ~state.slice2;
        // slice139 from the top (slice42 & slice16) is ORed with slice28 and combined in turn with
        // slice113 at its entry value, slice8, slice103, slice61 and slice159 to flip slice21.
        state.slice139 = state.slice28 | state.slice139;
        state.slice139 = state.slice113 ^ state.slice139;
        state.slice139 = state.slice139 & state.slice8;
        state.slice139 = state.slice103 ^ state.slice139;

        state.slice139 = state.slice139 & state.slice61;
        state.slice139 = state.slice159 ^ state.slice139;
        state.slice21 = state.slice139 ^ state.slice21;

        // slice107 and slice111 take the same c ^ (slice46 op entry value) form as the steps
        // before the slice28 update. slice111 is folded through slice150 into slice40, which then
        // combines with slice32, slice19, slice61 and slice5 in the steps below.
        state.slice107 = state.slice46 & ~state.slice107;
        state.slice107 = state.slice38 ^ state.slice107;

        state.slice107 = state.slice86 | state.slice107;
        state.slice111 = state.slice46 & state.slice111;
        state.slice111 = state.slice110 ^ state.slice111;
        state.slice150 = state.slice111 ^ state.slice150;
        state.slice40 = state.slice150 ^ state.slice40;
        state.slice150 = state.slice40 ^ state.slice32;
        state.slice111 = state.slice150 & state.slice19;
        state.slice111 = state.slice151 ^ state.slice111;
        state.slice71 = state.slice111 ^ state.slice71;
        state.slice111 = state.slice40 & ~state.slice61;

        state.slice151 = state.slice61 | state.slice111;
        state.slice151 = state.slice151 & ~state.slice32;
        state.slice110 = state.slice111 & ~state.slice32;
        state.slice110 = state.slice111 ^ state.slice110;
        state.slice110 = state.slice110 & state.slice19;
        // slice38 = slice19 & (slice111 ^ slice32), where slice111 is slice40 & ~slice61 at this
        // point. slice111 itself is then widened to slice32 | slice111 and finished only after
        // slice142 is built.
        state.slice38 = state.slice111 ^ state.slice32;
        state.slice38 = state.slice19 & state.slice38;
        state.slice111 = state.slice32 | state.slice111;
        state.slice139 = state.slice40 ^ state.slice61;
        state.slice136 = state.slice139 ^ state.slice136;
        state.slice159 = state.slice40 & ~state.slice32;
        state.slice68 = state.slice159 ^ state.slice68;

        // slice68 waits in state, cleared where slice5 is set, until slice103 and slice8 complete
        // it just before slice54 is updated.
        state.slice68 = state.slice68 & ~state.slice5;
        state.slice159 = state.slice40 & ~state.slice32;
        state.slice159 = state.slice139 ^ state.slice159;
        state.slice159 = state.slice159 & state.slice19;
        state.slice159 = state.slice151 ^ state.slice159;
        state.slice159 = state.slice5 | state.slice159;
        state.slice151 = state.slice40 | state.slice61;
        state.slice103 = state.slice19 & ~state.slice151;
        state.slice103 = state.slice150 ^ state.slice103;
        state.slice79 = state.slice103 ^ state.slice79;

        state.slice151 = state.slice32 | state.slice151;
        state.slice151 = state.slice40 ^ state.slice151;
        state.slice103 = state.slice61 & ~state.slice40;
        state.slice150 = state.slice61 & ~state.slice103;
        state.slice150 = state.slice32 | state.slice150;
        state.slice150 = state.slice103 ^ state.slice150;
        state.slice150 = state.slice19 & state.slice150;
        state.slice150 = state.slice139 ^ state.slice150;
        state.slice160 = state.slice150 ^ state.slice160;
        state.slice76 = state.slice103 ^ state.slice76;
        state.slice76 = state.slice76 & ~state.slice5;
        state.slice76 = state.slice110 ^ state.slice76;
        state.slice76 = state.slice8 & ~state.slice76;

        // slice79 carries the XOR from above only into slice22. Right after that, slice76 and
        // slice79 are overwritten with combinations of the new slice22 and slice21.
        state.slice76 = state.slice79 ^ state.slice76;
        state.slice22 = state.slice76 ^ state.slice22;
        // A small table of combinations of slice21, slice22 and slice24 for use once slice6 and
        // slice9 are known. slice79 is slice22 & slice21, slice89 equals slice21 | slice22, and
        // slice157 is slice24 | (slice21 ^ slice22).
        state.slice76 = state.slice22 & ~state.slice21;
        state.slice79 = state.slice22 & ~state.slice76;
        state.slice110 = state.slice24 | state.slice22;

        state.slice150 = state.slice22 & state.slice21;
        state.slice139 = state.slice150 & state.slice24;
        state.slice113 = state.slice21 | state.slice22;
        state.slice120 = state.slice21 & ~state.slice22;
        state.slice89 = state.slice120 | state.slice22;
        state.slice164 = state.slice21 ^ state.slice22;
        state.slice157 = state.slice24 | state.slice164;
        // slice103 still holds slice61 & ~slice40. ORing slice32 and adding slice38 and slice142
        // builds the update to slice50. slice50 was read earlier, in the slice72 steps at the top,
        // at its entry value.
        state.slice103 = state.slice32 | state.slice103;
        state.slice38 = state.slice103 ^ state.slice38;
        state.slice142 = state.slice38 ^ state.slice142;
        state.slice142 = state.slice8 & state.slice142;
        state.slice142 = state.slice160 ^ state.slice142;
        state.slice50 = state.slice142 ^ state.slice50;
        state.slice142 = state.slice40 & state.slice61;
        state.slice111 = state.slice142 ^ state.slice111;
        state.slice111 = state.slice19 | state.slice111;
        state.slice111 = state.slice128 ^ state.slice111;

        state.slice94 = state.slice111 ^ state.slice94;
        state.slice94 = state.slice94 & state.slice8;
        state.slice94 = state.slice71 ^ state.slice94;

        state.slice15 = state.slice94 ^ state.slice15;

        // Combinations of the new slice15 with slice48 and slice27. slice160 and slice128 both get
        // slice48 & ~slice15 & ~slice27, because each is XORed with a different term once slice39
        // is updated.
        state.slice94 = state.slice15 | state.slice48;
        state.slice94 = state.slice27 & ~state.slice94;
        state.slice71 = state.slice15 | state.slice27;
        state.slice111 = state.slice15 | state.slice48;
        state.slice128 = state.slice48 & ~state.slice15;
        state.slice160 = state.slice128 & ~state.slice27;
        state.slice128 = state.slice128 & ~state.slice27;
        state.slice38 = state.slice48 & ~state.slice15;
        // slice142, still slice40 & slice61, is narrowed by ~slice32 and split. Its AND with
        // slice19 builds slice103 toward slice68, and its AND with ~slice19 builds the term added
        // to slice159; both meet in the slice54 update.
        state.slice142 = state.slice142 & ~state.slice32;
        state.slice103 = state.slice142 & state.slice19;
        state.slice103 = state.slice136 ^ state.slice103;
        state.slice68 = state.slice103 ^ state.slice68;
        state.slice68 = state.slice8 & ~state.slice68;
        state.slice142 = state.slice19 & ~state.slice142;
        state.slice142 = state.slice151 ^ state.slice142;
        state.slice159 = state.slice142 ^ state.slice159;

        state.slice68 = state.slice159 ^ state.slice68;
        state.slice54 = state.slice68 ^ state.slice54;
        state.slice68 = state.slice54 & ~state.slice24;

        // slice1 is updated through slice115 and the slice107 kept since the slice46 steps. Every
        // term of the next block depends on this new slice1.
        state.slice115 = state.slice46 & ~state.slice115;
        state.slice115 = state.slice95 ^ state.slice115;
        state.slice107 = state.slice115 ^ state.slice107;
        state.slice1 = state.slice107 ^ state.slice1;
        // Terms of slice1 masked by slice37 and slice57 (which still holds its first update) are
        // collected into slice35, slice31 and slice6, updating slice108, slice126, slice161,
        // slice75 and slice163 on the way. slice14 gates the last term of each of slice35, slice31
        // and slice6.
        state.slice107 = state.slice12 & ~state.slice1;
        state.slice107 = state.slice134 ^ state.slice107;
        state.slice107 = state.slice107 & ~state.slice37;

        state.slice162 = state.slice1 | state.slice162;
        state.slice162 = state.slice91 ^ state.slice162;
        state.slice162 = state.slice162 ^ state.slice37;

        state.slice115 = state.slice92 & ~state.slice1;
        state.slice115 = state.slice116 ^ state.slice115;
        state.slice95 = state.slice1 | state.slice91;
        state.slice95 = state.slice12 ^ state.slice95;
        state.slice108 = state.slice95 ^ state.slice108;
        state.slice95 = state.slice26 & ~state.slice1;
        state.slice95 = state.slice92 ^ state.slice95;

        state.slice95 = state.slice95 & state.slice37;
        state.slice159 = state.slice1 | state.slice26;
        state.slice159 = state.slice91 ^ state.slice159;
        state.slice159 = state.slice37 | state.slice159;
        state.slice142 = state.slice1 | state.slice26;
        state.slice151 = state.slice116 ^ state.slice1;
        state.slice151 = state.slice37 & ~state.slice151;
        state.slice151 = state.slice142 ^ state.slice151;
        state.slice151 = state.slice57 | state.slice151;
        state.slice142 = state.slice12 & ~state.slice1;
        state.slice142 = state.slice37 | state.slice142;
        // slice134 & ~slice1 XORed with slice134 leaves slice134 & slice1. This slice103 value is
        // added to slice126, slice107, slice95 and slice161 before it is replaced.
        state.slice103 = state.slice134 & ~state.slice1;
        state.slice103 = state.slice134 ^ state.slice103;
        state.slice126 = state.slice103 ^ state.slice126;
        state.slice126 = state.slice57 | state.slice126;
        state.slice107 = state.slice103 ^ state.slice107;
        state.slice107 = state.slice57 | state.slice107;
        state.slice95 = state.slice103 ^ state.slice95;
        state.slice95 = state.slice95 & ~state.slice57;
        state.slice95 = state.slice1 ^ state.slice95;
        state.slice95 = state.slice14 & ~state.slice95;
        state.slice161 = state.slice103 ^ state.slice161;
        state.slice103 = state.slice37 | state.slice1;
        state.slice151 = state.slice103 ^ state.slice151;
        state.slice151 = state.slice14 & ~state.slice151;
        state.slice103 = state.slice116 & ~state.slice1;
        state.slice103 = state.slice26 ^ state.slice103;
        state.slice103 = state.slice103 & state.slice37;
        state.slice103 = state.slice26 ^ state.slice103;
        state.slice103 = state.slice57 | state.slice103;
        state.slice136 = state.slice1 | state.slice91;
        state.slice134 = state.slice134 & ~state.slice1;
        state.slice134 = state.slice92 ^ state.slice134;
        state.slice75 = state.slice134 ^ state.slice75;
        state.slice75 = state.slice75 & ~state.slice57;
        state.slice75 = state.slice162 ^ state.slice75;
        state.slice162 = state.slice125 & ~state.slice1;
        state.slice162 = state.slice12 ^ state.slice162;
        state.slice162 = state.slice162 & state.slice37;
        state.slice162 = state.slice136 ^ state.slice162;

        state.slice126 = state.slice162 ^ state.slice126;
        // slice116 is narrowed by ~slice1 only after its earlier reads, so the steps above see its
        // entry value; slice134 and slice91 are likewise updated only after their earlier reads.
        state.slice116 = state.slice116 & ~state.slice1;
        state.slice116 = state.slice91 ^ state.slice116;
        state.slice91 = state.slice37 & ~state.slice116;
        state.slice91 = state.slice115 ^ state.slice91;
        state.slice103 = state.slice91 ^ state.slice103;
        state.slice151 = state.slice103 ^ state.slice151;
        state.slice35 = state.slice151 ^ state.slice35;
        state.slice142 = state.slice116 ^ state.slice142;
        state.slice107 = state.slice142 ^ state.slice107;
        state.slice95 = state.slice107 ^ state.slice95;
        state.slice31 = state.slice95 ^ state.slice31;
        state.slice163 = state.slice1 | state.slice163;
        state.slice163 = state.slice125 ^ state.slice163;
        state.slice159 = state.slice163 ^ state.slice159;
        state.slice159 = state.slice159 & ~state.slice57;
        state.slice159 = state.slice161 ^ state.slice159;
        state.slice159 = state.slice14 & ~state.slice159;
        state.slice159 = state.slice126 ^ state.slice159;
        state.slice6 = state.slice159 ^ state.slice6;
        // With slice6 updated, these steps build pairs of terms from slice6, slice17, slice135,
        // slice149 and slice22. Each pair later meets slice33, one part masked by it and the other
        // added, to update slice40, slice28 and slice1 and to form slice89.
        state.slice159 = state.slice17 | state.slice6;
        state.slice93 = state.slice159 ^ state.slice93;
        state.slice158 = state.slice93 ^ state.slice158;
        state.slice158 = state.slice22 & ~state.slice158;
        // slice159 grows to slice149 | slice135 | slice17 | slice6. Once slice89 = slice17 &
        // ~slice6 is added, only the bits of slice22 where that sum is 0 are kept.
        state.slice159 = state.slice135 | state.slice159;
        state.slice159 = state.slice149 | state.slice159;
        state.slice89 = state.slice6 & state.slice89;
        state.slice89 = state.slice22 ^ state.slice89;
        state.slice126 = state.slice135 | state.slice6;
        state.slice161 = state.slice6 & state.slice120;
        state.slice125 = state.slice17 ^ state.slice6;
        state.slice95 = state.slice149 | state.slice125;
        state.slice107 = state.slice125 & ~state.slice135;
        state.slice107 = state.slice17 ^ state.slice107;
        state.slice142 = state.slice125 ^ state.slice135;
        state.slice116 = state.slice125 & ~state.slice135;
        state.slice151 = state.slice6 & state.slice22;
        state.slice151 = state.slice24 | state.slice151;
        state.slice151 = state.slice89 ^ state.slice151;

        state.slice89 = state.slice17 & ~state.slice6;
        state.slice103 = state.slice89 & ~state.slice135;
        state.slice103 = state.slice103 & ~state.slice149;
        state.slice159 = state.slice89 ^ state.slice159;
        state.slice159 = state.slice22 & ~state.slice159;
        state.slice91 = state.slice89 | state.slice6;
        state.slice115 = state.slice91 ^ state.slice135;
        state.slice103 = state.slice115 ^ state.slice103;
        state.slice89 = state.slice89 & ~state.slice149;
        state.slice89 = state.slice93 ^ state.slice89;
        state.slice89 = state.slice22 & state.slice89;
        state.slice89 = state.slice103 ^ state.slice89;
        state.slice103 = state.slice6 & state.slice17;
        state.slice93 = state.slice103 & ~state.slice149;
        state.slice93 = state.slice107 ^ state.slice93;
        state.slice93 = state.slice22 & ~state.slice93;
        state.slice115 = state.slice103 & ~state.slice135;
        state.slice115 = state.slice103 ^ state.slice115;
        state.slice95 = state.slice115 ^ state.slice95;

        state.slice95 = state.slice22 & ~state.slice95;
        state.slice115 = state.slice115 & ~state.slice149;
        state.slice115 = state.slice126 ^ state.slice115;
        state.slice93 = state.slice115 ^ state.slice93;
        state.slice103 = state.slice149 | state.slice103;
        state.slice103 = state.slice142 ^ state.slice103;
        state.slice159 = state.slice103 ^ state.slice159;
        state.slice103 = state.slice164 ^ state.slice6;
        state.slice142 = state.slice6 & ~state.slice120;
        state.slice142 = state.slice150 ^ state.slice142;
        state.slice115 = state.slice6 & state.slice150;
        state.slice157 = state.slice115 ^ state.slice157;
        state.slice115 = state.slice6 & ~state.slice135;
        state.slice140 = state.slice6 ^ state.slice140;
        state.slice126 = state.slice149 & ~state.slice140;
        state.slice126 = state.slice107 ^ state.slice126;
        state.slice95 = state.slice126 ^ state.slice95;
        state.slice126 = state.slice6 & ~state.slice164;
        state.slice126 = state.slice164 ^ state.slice126;
        state.slice113 = state.slice6 & ~state.slice113;
        state.slice113 = state.slice120 ^ state.slice113;
        // slice107 = slice6 & ~slice17, and slice162 = slice6 & ~slice107, which equals slice6 &
        // slice17. Both seed several of the pairs that slice33 completes.
        state.slice107 = state.slice6 & ~state.slice17;
        state.slice162 = state.slice6 & ~state.slice107;
        state.slice136 = state.slice135 | state.slice162;
        state.slice136 = state.slice125 ^ state.slice136;
        state.slice136 = state.slice136 & ~state.slice149;
        state.slice136 = state.slice140 ^ state.slice136;
        state.slice158 = state.slice136 ^ state.slice158;
        state.slice116 = state.slice162 ^ state.slice116;
        state.slice115 = state.slice162 ^ state.slice115;
        state.slice162 = state.slice107 & ~state.slice135;
        state.slice162 = state.slice107 ^ state.slice162;
        state.slice136 = state.slice22 & ~state.slice162;
        state.slice140 = state.slice135 | state.slice107;
        state.slice140 = state.slice107 ^ state.slice140;
        state.slice140 = state.slice149 & ~state.slice140;
        state.slice140 = state.slice125 ^ state.slice140;
        state.slice136 = state.slice140 ^ state.slice136;
        state.slice140 = state.slice149 | state.slice107;
        state.slice140 = state.slice115 ^ state.slice140;
        state.slice140 = state.slice22 & state.slice140;
        state.slice140 = state.slice162 ^ state.slice140;
        state.slice107 = state.slice135 | state.slice107;
        state.slice107 = state.slice91 ^ state.slice107;
        state.slice107 = state.slice149 | state.slice107;
        state.slice107 = state.slice116 ^ state.slice107;
        state.slice107 = state.slice107 ^ state.slice22;
        // A second set of combinations, of slice6 with slice21, slice22, slice24 and the
        // slice76/slice79 table, kept until slice9 is updated. slice9 then gates one term of each
        // before slice62 is applied, giving the updates of slice34, slice14, slice19 and slice84.
        state.slice116 = state.slice6 & ~state.slice76;
        state.slice116 = state.slice79 ^ state.slice116;
        state.slice91 = state.slice24 | state.slice116;
        state.slice91 = state.slice113 ^ state.slice91;
        state.slice116 = state.slice24 | state.slice116;
        state.slice116 = state.slice76 ^ state.slice116;
        state.slice113 = state.slice6 & ~state.slice22;
        state.slice113 = state.slice120 ^ state.slice113;
        state.slice113 = state.slice24 | state.slice113;
        state.slice113 = state.slice142 ^ state.slice113;
        state.slice79 = state.slice6 & ~state.slice79;
        state.slice79 = state.slice164 ^ state.slice79;
        state.slice79 = state.slice24 | state.slice79;
        state.slice79 = state.slice161 ^ state.slice79;
        state.slice161 = state.slice6 & ~state.slice22;
        state.slice161 = state.slice22 ^ state.slice161;
        state.slice164 = state.slice161 & ~state.slice24;
        state.slice164 = state.slice6 ^ state.slice164;
        state.slice161 = state.slice24 | state.slice161;
        state.slice76 = state.slice6 & state.slice76;
        state.slice76 = state.slice22 ^ state.slice76;
        state.slice161 = state.slice76 ^ state.slice161;
        state.slice142 = state.slice24 | state.slice76;
        state.slice142 = state.slice103 ^ state.slice142;
        state.slice120 = state.slice6 & ~state.slice22;
        state.slice120 = state.slice24 | state.slice120;
        state.slice120 = state.slice126 ^ state.slice120;
        state.slice150 = state.slice6 & state.slice150;
        state.slice150 = state.slice21 ^ state.slice150;
        state.slice150 = state.slice24 & state.slice150;
        state.slice150 = state.slice103 ^ state.slice150;
        // slice39's update reads slice14 before the slice9 steps change it, and slice57 before its
        // second update, so this chain has to stay ahead of both.
        state.slice87 = state.slice163 ^ state.slice87;
        state.slice87 = state.slice57 | state.slice87;
        state.slice87 = state.slice108 ^ state.slice87;
        state.slice87 = state.slice87 & state.slice14;
        state.slice87 = state.slice75 ^ state.slice87;
        state.slice39 = state.slice87 ^ state.slice39;

        // Combinations of the new slice39 with slice48, slice15 and slice27, prepared for slice60.
        // slice163 and slice75 take the same value, because each is XORed with a different term
        // later.
        state.slice87 = state.slice39 & ~state.slice48;
        state.slice75 = state.slice48 & ~state.slice39;
        state.slice108 = state.slice75 & ~state.slice15;
        state.slice108 = state.slice75 ^ state.slice108;
        state.slice108 = state.slice108 & ~state.slice27;
        state.slice75 = state.slice75 & ~state.slice15;
        state.slice75 = state.slice87 ^ state.slice75;
        state.slice163 = state.slice75 & ~state.slice27;
        state.slice75 = state.slice75 & ~state.slice27;
        state.slice103 = state.slice39 ^ state.slice48;
        state.slice126 = state.slice103 & ~state.slice15;
        state.slice162 = state.slice39 & state.slice48;
        state.slice115 = state.slice48 & ~state.slice162;
        state.slice71 = state.slice115 ^ state.slice71;

        state.slice125 = state.slice15 | state.slice115;
        state.slice125 = state.slice87 ^ state.slice125;
        state.slice125 = state.slice125 ^ state.slice27;

        state.slice111 = state.slice115 ^ state.slice111;
        state.slice134 = state.slice111 & ~state.slice27;
        state.slice75 = state.slice111 ^ state.slice75;
        state.slice38 = state.slice162 ^ state.slice38;
        state.slice160 = state.slice38 ^ state.slice160;
        state.slice92 = state.slice162 & ~state.slice15;
        state.slice92 = state.slice92 & ~state.slice27;
        state.slice92 = state.slice115 ^ state.slice92;
        state.slice115 = state.slice15 | state.slice162;
        state.slice67 = state.slice48 | state.slice39;
        state.slice114 = state.slice67 & ~state.slice15;
        // (slice15 | slice67) ^ slice67 leaves slice15 & ~slice67. With slice27 added, this is the
        // term XORed in after slice60 masks slice72 on the way to slice5.
        state.slice123 = state.slice15 | state.slice67;
        state.slice123 = state.slice67 ^ state.slice123;

        state.slice123 = state.slice123 ^ state.slice27;
        state.slice59 = state.slice15 | state.slice67;
        state.slice59 = state.slice87 ^ state.slice59;
        state.slice72 = state.slice59 ^ state.slice72;

        state.slice59 = state.slice67 & ~state.slice15;
        state.slice59 = state.slice162 ^ state.slice59;
        state.slice59 = state.slice59 & ~state.slice27;
        state.slice87 = state.slice67 & ~state.slice48;
        state.slice163 = state.slice87 ^ state.slice163;
        state.slice126 = state.slice87 ^ state.slice126;

        state.slice128 = state.slice126 ^ state.slice128;

        state.slice126 = state.slice27 & ~state.slice126;
        state.slice126 = state.slice111 ^ state.slice126;
        state.slice111 = state.slice15 | state.slice87;
        state.slice111 = state.slice162 ^ state.slice111;
        state.slice134 = state.slice111 ^ state.slice134;
        state.slice114 = state.slice87 ^ state.slice114;
        state.slice114 = state.slice27 | state.slice114;
        state.slice114 = state.slice38 ^ state.slice114;

        state.slice67 = state.slice15 | state.slice67;
        state.slice67 = state.slice103 ^ state.slice67;
        state.slice59 = state.slice67 ^ state.slice59;

        // slice46, slice86 and then slice45 are updated in the same c ^ (mask op x) form used
        // earlier for slice59 and slice46. The next block reads the new slice45 with slice7,
        // slice10, slice23, slice30 and slice63.
        state.slice46 = state.slice78 & state.slice46;
        state.slice46 = state.slice69 ^ state.slice46;
        state.slice86 = state.slice46 | state.slice86;
        state.slice86 = state.slice131 ^ state.slice86;

        state.slice45 = state.slice86 ^ state.slice45;
        state.slice86 = state.slice7 & state.slice45;

        state.slice131 = state.slice7 & ~state.slice86;
        state.slice131 = state.slice10 | state.slice131;
        state.slice131 = state.slice23 & state.slice131;

        // slice73, which has held slice10 | slice7 since the cascade, now gains slice86 and is
        // masked by slice23. The result joins slice133 for the slice33 update.
        state.slice73 = state.slice86 ^ state.slice73;
        state.slice73 = state.slice23 & ~state.slice73;
        state.slice133 = state.slice73 ^ state.slice133;
        state.slice133 = state.slice63 | state.slice133;

        state.slice73 = state.slice86 & ~state.slice10;
        state.slice73 = state.slice86 ^ state.slice73;
        state.slice86 = state.slice23 & state.slice73;
        state.slice73 = state.slice23 & ~state.slice73;
        // slice46 is reused as scratch for slice45 ^ slice7. Every step that read its value from
        // the update above has already run.
        state.slice46 = state.slice45 ^ state.slice7;
        state.slice69 = state.slice10 | state.slice46;
        state.slice78 = state.slice10 | state.slice46;
        state.slice78 = state.slice46 ^ state.slice78;

        state.slice78 = state.slice23 & ~state.slice78;
        state.slice67 = state.slice46 & ~state.slice10;
        state.slice67 = state.slice46 ^ state.slice67;
        state.slice86 = state.slice67 ^ state.slice86;
        state.slice131 = state.slice67 ^ state.slice131;
        state.slice85 = state.slice46 ^ state.slice85;

        state.slice78 = state.slice85 ^ state.slice78;
        state.slice78 = state.slice30 | state.slice78;
        state.slice78 = state.slice131 ^ state.slice78;
        state.slice78 = state.slice63 | state.slice78;
        state.slice131 = state.slice23 & state.slice85;
        state.slice85 = state.slice85 & ~state.slice23;
        state.slice46 = state.slice10 | state.slice46;
        state.slice46 = state.slice45 ^ state.slice46;
        state.slice67 = state.slice45 & ~state.slice7;
        state.slice67 = state.slice67 ^ state.slice10;

        state.slice85 = state.slice67 ^ state.slice85;
        state.slice103 = state.slice10 | state.slice45;

        state.slice103 = state.slice23 & ~state.slice103;
        state.slice103 = state.slice46 ^ state.slice103;
        state.slice103 = state.slice103 & ~state.slice30;

        state.slice46 = state.slice45 | state.slice7;
        state.slice38 = state.slice23 & state.slice46;
        state.slice38 = state.slice67 ^ state.slice38;
        state.slice103 = state.slice38 ^ state.slice103;

        state.slice46 = state.slice46 & ~state.slice7;
        state.slice131 = state.slice46 ^ state.slice131;
        state.slice131 = state.slice30 | state.slice131;

        state.slice131 = state.slice86 ^ state.slice131;
        state.slice131 = state.slice63 & state.slice131;
        // slice60 is updated from slice65 = slice97 ^ (slice45 | slice65), and every slice60 term
        // below reads this new value.
        state.slice65 = state.slice45 | state.slice65;
        state.slice65 = state.slice97 ^ state.slice65;

        state.slice60 = state.slice65 ^ state.slice60;
        state.slice65 = state.slice31 | state.slice60;
        // slice60 now gates the terms prepared from slice39: each becomes c ^ (slice60 op x), some
        // ORed with or cleared by slice52. Their sums update slice12, slice5 and slice47, and set
        // slice115 for the slice89 and slice134 steps.
        state.slice128 = state.slice60 & ~state.slice128;

        state.slice128 = state.slice75 ^ state.slice128;

        state.slice71 = state.slice60 & state.slice71;

        state.slice71 = state.slice108 ^ state.slice71;
        state.slice71 = state.slice71 | state.slice52;
        state.slice108 = state.slice60 & ~state.slice4;
        state.slice75 = state.slice4 | state.slice108;
        state.slice94 = state.slice60 & ~state.slice94;

        state.slice94 = state.slice134 ^ state.slice94;
        state.slice115 = state.slice60 & ~state.slice115;
        state.slice115 = state.slice163 ^ state.slice115;
        state.slice115 = state.slice52 | state.slice115;
        state.slice163 = state.slice4 | state.slice60;
        state.slice92 = state.slice60 & state.slice92;
        state.slice92 = state.slice125 ^ state.slice92;
        state.slice71 = state.slice92 ^ state.slice71;

        state.slice12 = state.slice71 ^ state.slice12;
        state.slice59 = state.slice60 & ~state.slice59;

        state.slice59 = state.slice126 ^ state.slice59;

        state.slice115 = state.slice59 ^ state.slice115;
        // slice115 also absorbs slice7 here. It is read unchanged when slice158 and the slice134
        // combinations are formed.
        state.slice115 = state.slice115 ^ state.slice7;
        state.slice59 = state.slice60 & state.slice4;
        state.slice126 = state.slice4 & ~state.slice60;
        state.slice71 = state.slice31 & ~state.slice126;
        state.slice92 = state.slice4 & ~state.slice126;

        state.slice72 = state.slice60 & state.slice72;
        state.slice72 = state.slice123 ^ state.slice72;
        state.slice72 = state.slice52 | state.slice72;
        state.slice72 = state.slice94 ^ state.slice72;
        state.slice5 = state.slice72 ^ state.slice5;

        state.slice160 = state.slice60 & state.slice160;
        state.slice160 = state.slice114 ^ state.slice160;
        state.slice160 = state.slice160 & ~state.slice52;
        state.slice160 = state.slice128 ^ state.slice160;
        state.slice47 = state.slice160 ^ state.slice47;

        state.slice160 = state.slice60 ^ state.slice4;
        // slice41 is updated from slice127 = slice80 ^ (slice45 | slice127). It is read later as
        // the gate of three terms built from slice11.
        state.slice127 = state.slice45 | state.slice127;

        state.slice127 = state.slice80 ^ state.slice127;
        state.slice41 = state.slice127 ^ state.slice41;
        state.slice127 = state.slice45 & ~state.slice10;
        state.slice127 = state.slice7 ^ state.slice127;
        state.slice73 = state.slice127 ^ state.slice73;

        // (slice10 | slice45) ^ slice45 equals slice10 & ~slice45. This slice127 is kept for the
        // slice116 chain that updates slice11.
        state.slice127 = state.slice10 | state.slice45;
        state.slice127 = state.slice45 ^ state.slice127;
        state.slice80 = state.slice23 & ~state.slice127;
        state.slice80 = state.slice69 ^ state.slice80;
        state.slice80 = state.slice30 | state.slice80;
        // slice9 is updated here. It then gates, one after another, the terms prepared from slice6
        // to give slice34, slice14, slice19 and slice84, with slice62 masking or widening each.
        state.slice137 = state.slice45 | state.slice137;
        state.slice137 = state.slice152 ^ state.slice137;
        state.slice9 = state.slice137 ^ state.slice9;
        state.slice151 = state.slice9 & state.slice151;
        state.slice151 = state.slice116 ^ state.slice151;
        state.slice151 = state.slice62 & state.slice151;
        state.slice157 = state.slice9 & state.slice157;
        state.slice157 = state.slice79 ^ state.slice157;
        state.slice157 = state.slice157 | state.slice62;
        state.slice76 = state.slice9 & state.slice76;
        state.slice76 = state.slice139 ^ state.slice76;
        state.slice76 = state.slice62 | state.slice76;
        state.slice120 = state.slice9 & state.slice120;
        state.slice120 = state.slice91 ^ state.slice120;
        state.slice120 = state.slice120 & ~state.slice62;

        state.slice161 = state.slice9 & state.slice161;
        state.slice161 = state.slice113 ^ state.slice161;

        state.slice76 = state.slice161 ^ state.slice76;

        state.slice34 = state.slice76 ^ state.slice34;

        // slice9 & ~slice164 is the one AND-NOT gate among these slice9 terms. The result is used
        // twice: added to slice157 for slice14 and to slice151 for slice19.
        state.slice164 = state.slice9 & ~state.slice164;
        state.slice164 = state.slice142 ^ state.slice164;
        state.slice157 = state.slice164 ^ state.slice157;
        state.slice14 = state.slice157 ^ state.slice14;

        // Combinations of the new slice14 with slice47. slice157 = slice47 ^ (slice47 & ~slice14),
        // which equals slice47 & slice14.
        state.slice157 = state.slice47 & ~state.slice14;
        state.slice157 = state.slice47 ^ state.slice157;
        state.slice142 = state.slice14 | state.slice47;
        state.slice76 = state.slice47 ^ state.slice14;
        state.slice161 = state.slice47 & ~state.slice14;
        state.slice151 = state.slice164 ^ state.slice151;
        state.slice19 = state.slice151 ^ state.slice19;
        state.slice110 = state.slice9 & state.slice110;
        state.slice110 = state.slice150 ^ state.slice110;
        state.slice120 = state.slice110 ^ state.slice120;
        state.slice84 = state.slice120 ^ state.slice84;
        state.slice120 = state.slice47 | state.slice84;
        state.slice110 = state.slice47 & ~state.slice84;

        // slice58 receives slice145 ^ (slice64 & ~slice45), and the lines after build its
        // combinations with slice25 and slice35 for the slice11 block. slice164 equals slice58 |
        // slice25, and slice139 equals slice58 & slice25.
        state.slice64 = state.slice64 & ~state.slice45;

        state.slice64 = state.slice145 ^ state.slice64;
        state.slice58 = state.slice64 ^ state.slice58;
        state.slice64 = state.slice35 & state.slice58;

        state.slice145 = state.slice25 ^ state.slice58;
        state.slice150 = state.slice35 & state.slice145;
        state.slice151 = state.slice25 & ~state.slice58;

        state.slice164 = state.slice58 | state.slice151;
        state.slice113 = state.slice25 | state.slice58;
        state.slice91 = state.slice58 & ~state.slice25;

        state.slice139 = state.slice58 & ~state.slice91;

        state.slice79 = state.slice50 & ~state.slice91;

        // slice33 is updated through slice137 and slice133. The next steps use it to finish the
        // pairs prepared from slice6.
        state.slice116 = state.slice45 & ~state.slice10;
        state.slice137 = state.slice116 & ~state.slice23;
        state.slice137 = state.slice30 | state.slice137;
        state.slice137 = state.slice85 ^ state.slice137;
        state.slice133 = state.slice137 ^ state.slice133;

        state.slice33 = state.slice133 ^ state.slice33;

        state.slice140 = state.slice33 & ~state.slice140;
        state.slice140 = state.slice136 ^ state.slice140;
        state.slice40 = state.slice140 ^ state.slice40;

        state.slice140 = state.slice40 & ~state.slice5;
        state.slice136 = state.slice19 | state.slice40;

        state.slice133 = state.slice40 & state.slice5;

        // slice89 ends as slice158 ^ (slice33 & ~slice89) ^ slice45 and is then ANDed with
        // slice115.
        state.slice89 = state.slice33 & ~state.slice89;
        state.slice89 = state.slice158 ^ state.slice89;
        state.slice89 = state.slice89 ^ state.slice45;

        state.slice158 = state.slice89 & state.slice115;
        state.slice95 = state.slice33 & ~state.slice95;

        state.slice95 = state.slice107 ^ state.slice95;
        state.slice28 = state.slice95 ^ state.slice28;
        state.slice95 = state.slice28 & ~state.slice47;
        state.slice107 = state.slice47 | state.slice28;
        state.slice93 = state.slice33 & state.slice93;
        state.slice93 = state.slice159 ^ state.slice93;
        state.slice1 = state.slice93 ^ state.slice1;
        state.slice93 = state.slice1 & ~state.slice14;
        state.slice159 = state.slice14 | state.slice1;

        // slice11 is updated from slice116 and slice131. The long block that follows builds its
        // combinations with slice58, slice25, slice35, slice50, slice13, slice135 and slice17.
        state.slice116 = state.slice23 & state.slice116;
        state.slice116 = state.slice127 ^ state.slice116;
        state.slice116 = state.slice30 | state.slice116;
        state.slice116 = state.slice73 ^ state.slice116;
        state.slice131 = state.slice116 ^ state.slice131;
        state.slice11 = state.slice131 ^ state.slice11;
        state.slice131 = state.slice11 & ~state.slice113;
        state.slice131 = state.slice35 & state.slice131;
        state.slice73 = state.slice11 & ~state.slice58;
        state.slice73 = state.slice35 | state.slice73;
        state.slice113 = state.slice113 ^ state.slice11;

        state.slice131 = state.slice113 ^ state.slice131;
        state.slice127 = state.slice11 & state.slice25;
        state.slice127 = state.slice58 ^ state.slice127;
        state.slice127 = state.slice35 & state.slice127;
        state.slice137 = state.slice11 & ~state.slice91;
        state.slice137 = state.slice151 ^ state.slice137;
        state.slice85 = state.slice35 & state.slice137;
        state.slice85 = state.slice139 ^ state.slice85;
        // slice64 and slice114 are seeded from slice11 here but finished much later: slice64
        // through slice50 and slice38, and slice114 through slice164 just before slice44 is
        // updated.
        state.slice152 = state.slice11 & state.slice164;
        state.slice152 = state.slice25 ^ state.slice152;
        state.slice64 = state.slice152 ^ state.slice64;
        state.slice64 = state.slice50 & state.slice64;
        state.slice152 = state.slice135 | state.slice11;
        state.slice69 = state.slice17 | state.slice152;
        state.slice152 = state.slice17 | state.slice152;
        state.slice152 = state.slice11 ^ state.slice152;
        state.slice128 = state.slice11 & ~state.slice25;
        state.slice128 = state.slice145 ^ state.slice128;
        state.slice114 = state.slice35 & state.slice128;

        state.slice128 = state.slice128 & ~state.slice35;
        state.slice72 = state.slice11 & ~state.slice139;
        state.slice72 = state.slice58 ^ state.slice72;
        // slice94 = slice11 & slice135 starts the terms gated by slice105 and slice41 that lead to
        // slice134 and, through slice123, to the update of slice32.
        state.slice94 = state.slice11 & state.slice135;
        state.slice123 = state.slice94 & ~state.slice25;
        state.slice123 = state.slice118 ^ state.slice123;
        state.slice123 = state.slice123 & ~state.slice105;
        state.slice125 = state.slice94 & ~state.slice17;
        state.slice134 = state.slice94 ^ state.slice17;
        state.slice134 = state.slice134 | state.slice25;
        state.slice134 = state.slice94 ^ state.slice134;
        state.slice134 = state.slice105 | state.slice134;
        state.slice97 = state.slice11 & ~state.slice91;

        state.slice97 = state.slice91 ^ state.slice97;
        state.slice97 = state.slice97 & ~state.slice35;
        state.slice97 = state.slice137 ^ state.slice97;
        state.slice79 = state.slice97 ^ state.slice79;
        state.slice97 = state.slice135 ^ state.slice11;
        state.slice69 = state.slice97 ^ state.slice69;
        state.slice137 = state.slice25 & state.slice69;
        state.slice137 = state.slice105 | state.slice137;
        state.slice69 = state.slice25 & ~state.slice69;

        state.slice86 = state.slice17 | state.slice97;
        state.slice46 = state.slice86 | state.slice25;

        state.slice46 = state.slice152 ^ state.slice46;
        state.slice134 = state.slice46 ^ state.slice134;
        state.slice134 = state.slice41 & state.slice134;

        state.slice86 = state.slice86 & ~state.slice25;
        state.slice46 = state.slice11 & ~state.slice135;
        state.slice96 = state.slice46 ^ state.slice96;
        state.slice96 = state.slice96 & ~state.slice105;

        state.slice152 = state.slice46 ^ state.slice17;
        state.slice46 = state.slice11 & ~state.slice46;
        state.slice46 = state.slice17 | state.slice46;
        state.slice46 = state.slice94 ^ state.slice46;
        state.slice46 = state.slice25 & ~state.slice46;
        state.slice46 = state.slice97 ^ state.slice46;
        state.slice38 = state.slice11 & state.slice91;
        state.slice38 = state.slice91 ^ state.slice38;
        state.slice38 = state.slice35 & ~state.slice38;
        state.slice38 = state.slice113 ^ state.slice38;
        state.slice64 = state.slice38 ^ state.slice64;
        state.slice38 = state.slice11 & ~state.slice25;
        state.slice38 = state.slice58 ^ state.slice38;
        state.slice128 = state.slice38 ^ state.slice128;

        // slice113 and slice150 are masked by slice50 (slice150 is also ORed with slice13) and
        // summed with slice85 into slice8. slice128 waits for slice73 and goes into the slice3
        // update instead.
        state.slice128 = state.slice50 & ~state.slice128;
        state.slice113 = state.slice35 & ~state.slice38;
        state.slice113 = state.slice72 ^ state.slice113;
        state.slice113 = state.slice50 & state.slice113;
        state.slice72 = state.slice11 & ~state.slice145;
        state.slice72 = state.slice145 ^ state.slice72;
        state.slice150 = state.slice72 ^ state.slice150;
        state.slice150 = state.slice50 & ~state.slice150;
        state.slice150 = state.slice85 ^ state.slice150;
        state.slice150 = state.slice13 | state.slice150;
        state.slice72 = state.slice35 & ~state.slice72;

        state.slice85 = state.slice11 & ~state.slice151;
        state.slice85 = state.slice145 ^ state.slice85;
        state.slice85 = state.slice35 | state.slice85;
        state.slice85 = state.slice38 ^ state.slice85;
        state.slice113 = state.slice85 ^ state.slice113;
        state.slice150 = state.slice113 ^ state.slice150;
        state.slice8 = state.slice150 ^ state.slice8;
        state.slice136 = state.slice8 & state.slice136;

        // slice139 ends as slice150 | slice35, by the identity a ^ (b & ~a) = a | b: with a = 0
        // and b = 1, b & ~a is 1 and the XOR gives 1. It is kept for the slice44 chain.
        state.slice150 = state.slice11 & ~state.slice25;
        state.slice150 = state.slice139 ^ state.slice150;
        state.slice139 = state.slice35 & ~state.slice150;
        state.slice139 = state.slice150 ^ state.slice139;
        // slice145 becomes slice13 | (slice127 ^ (slice50 & (slice25 ^ (slice35 & slice150)))).
        // With slice128 added, it flips slice3.
        state.slice150 = state.slice11 & state.slice58;
        state.slice150 = state.slice145 ^ state.slice150;
        state.slice145 = state.slice35 & state.slice150;
        state.slice145 = state.slice25 ^ state.slice145;
        state.slice145 = state.slice50 & state.slice145;
        state.slice145 = state.slice127 ^ state.slice145;
        state.slice145 = state.slice13 | state.slice145;
        state.slice73 = state.slice150 ^ state.slice73;
        state.slice128 = state.slice73 ^ state.slice128;
        state.slice145 = state.slice128 ^ state.slice145;

        state.slice3 = state.slice145 ^ state.slice3;
        // Combinations of the new slice3 with slice28, slice47 and slice84. slice145 = slice28 &
        // ~slice3, and slice128 = slice28 & ~slice145, which is slice28 & slice3.
        state.slice145 = state.slice28 & ~state.slice3;
        state.slice128 = state.slice28 & ~state.slice145;
        state.slice107 = state.slice145 ^ state.slice107;
        state.slice107 = state.slice107 & ~state.slice84;
        state.slice107 = state.slice3 ^ state.slice107;
        state.slice73 = state.slice47 | state.slice145;

        state.slice73 = state.slice28 ^ state.slice73;
        state.slice73 = state.slice84 | state.slice73;
        state.slice150 = state.slice47 | state.slice145;
        state.slice127 = state.slice145 & ~state.slice47;
        state.slice113 = state.slice3 & ~state.slice28;
        state.slice85 = state.slice47 | state.slice113;
        state.slice38 = state.slice47 | state.slice113;

        state.slice38 = state.slice128 ^ state.slice38;
        state.slice128 = state.slice28 | state.slice113;
        state.slice85 = state.slice128 ^ state.slice85;
        state.slice85 = state.slice84 | state.slice85;
        state.slice128 = state.slice128 & ~state.slice47;
        state.slice128 = state.slice3 ^ state.slice128;
        state.slice85 = state.slice128 ^ state.slice85;
        state.slice113 = state.slice113 & ~state.slice47;
        state.slice113 = state.slice145 ^ state.slice113;
        state.slice110 = state.slice113 ^ state.slice110;

        // slice95 still holds slice28 & ~slice47 from the slice33 step. It gains slice28 | slice3
        // here and is replaced only after slice113 and slice73 have read it.
        state.slice113 = state.slice28 | state.slice3;
        state.slice95 = state.slice113 ^ state.slice95;
        state.slice113 = state.slice84 & ~state.slice95;
        state.slice113 = state.slice3 ^ state.slice113;
        state.slice73 = state.slice95 ^ state.slice73;
        state.slice95 = state.slice3 ^ state.slice47;
        state.slice145 = state.slice95 | state.slice84;
        state.slice145 = state.slice127 ^ state.slice145;
        state.slice95 = state.slice95 | state.slice84;

        state.slice95 = state.slice38 ^ state.slice95;
        state.slice38 = state.slice3 ^ state.slice28;
        state.slice150 = state.slice38 ^ state.slice150;
        state.slice120 = state.slice150 ^ state.slice120;
        // Last term for slice57: slice11 & slice164 plus slice72, masked by slice50, then
        // slice131, cleared where slice13 is set, then slice79, giving slice57's second update.
        state.slice150 = state.slice11 & state.slice164;
        state.slice72 = state.slice150 ^ state.slice72;
        state.slice72 = state.slice50 & state.slice72;

        state.slice72 = state.slice131 ^ state.slice72;
        state.slice72 = state.slice72 & ~state.slice13;
        state.slice72 = state.slice79 ^ state.slice72;
        state.slice57 = state.slice72 ^ state.slice57;

        // Combinations of slice57 after its second update with slice34 and slice12. Several fields
        // receive the same AND because each is kept in its own slot.
        state.slice72 = state.slice57 & ~state.slice34;
        state.slice79 = state.slice57 & ~state.slice34;

        state.slice131 = state.slice57 & state.slice34;
        state.slice150 = state.slice57 & state.slice34;

        state.slice38 = state.slice57 & state.slice12;

        state.slice127 = state.slice34 ^ state.slice57;
        state.slice127 = state.slice12 & state.slice127;

        state.slice128 = state.slice57 & state.slice34;

        // slice44 gets slice64 plus the chain through slice164, slice114 and slice139, cleared
        // where slice13 is set, as in the slice57 update.
        state.slice164 = state.slice11 & state.slice164;
        state.slice164 = state.slice151 ^ state.slice164;
        state.slice114 = state.slice164 ^ state.slice114;
        state.slice114 = state.slice50 & ~state.slice114;
        state.slice114 = state.slice139 ^ state.slice114;
        state.slice114 = state.slice114 & ~state.slice13;
        state.slice114 = state.slice64 ^ state.slice114;
        state.slice44 = state.slice114 ^ state.slice44;
        // slice64 = (slice135 & ~slice11) | slice11 equals slice135 | slice11, and slice139 =
        // slice135 ^ (slice64 & ~slice17). slice139 is added to slice86 and, through slice137, to
        // slice134, which also takes slice10 and is then combined with slice115.
        state.slice114 = state.slice135 & ~state.slice11;
        state.slice64 = state.slice114 | state.slice11;
        state.slice139 = state.slice64 & ~state.slice17;
        state.slice139 = state.slice135 ^ state.slice139;
        state.slice86 = state.slice139 ^ state.slice86;
        state.slice137 = state.slice86 ^ state.slice137;
        state.slice134 = state.slice137 ^ state.slice134;
        state.slice134 = state.slice134 ^ state.slice10;
        state.slice137 = state.slice115 | state.slice134;
        state.slice86 = state.slice134 & ~state.slice115;
        state.slice164 = state.slice115 | state.slice134;
        state.slice151 = state.slice134 & ~state.slice115;
        // Remaining terms of slice17, slice25, slice105 and slice41, built on slice114. slice123
        // collects them and flips slice32.
        state.slice69 = state.slice139 ^ state.slice69;
        state.slice64 = state.slice64 & ~state.slice17;
        state.slice64 = state.slice64 & ~state.slice25;
        state.slice64 = state.slice125 ^ state.slice64;
        state.slice64 = state.slice41 & ~state.slice64;
        state.slice141 = state.slice114 ^ state.slice141;
        state.slice141 = state.slice141 | state.slice25;
        state.slice141 = state.slice17 ^ state.slice141;
        state.slice141 = state.slice105 | state.slice141;
        state.slice125 = state.slice17 | state.slice114;
        state.slice125 = state.slice135 ^ state.slice125;
        state.slice91 = state.slice25 & state.slice125;
        state.slice91 = state.slice152 ^ state.slice91;
        state.slice91 = state.slice91 & ~state.slice105;
        state.slice91 = state.slice46 ^ state.slice91;
        state.slice125 = state.slice125 & ~state.slice25;
        state.slice125 = state.slice97 ^ state.slice125;
        state.slice141 = state.slice125 ^ state.slice141;
        state.slice125 = state.slice114 & ~state.slice17;
        state.slice125 = state.slice114 ^ state.slice125;
        state.slice125 = state.slice25 & state.slice125;
        state.slice125 = state.slice118 ^ state.slice125;
        state.slice123 = state.slice125 ^ state.slice123;
        state.slice123 = state.slice41 & ~state.slice123;
        state.slice123 = state.slice91 ^ state.slice123;
        state.slice32 = state.slice123 ^ state.slice32;
        // Combinations of the updated slice32 with slice19, followed by a last slice67 term built
        // from slice17, slice114 and slice97.
        state.slice123 = state.slice32 & ~state.slice19;
        state.slice91 = state.slice19 ^ state.slice32;
        state.slice125 = state.slice32 & ~state.slice19;
        state.slice118 = state.slice32 & state.slice19;
        state.slice46 = state.slice32 & state.slice19;
        state.slice67 = state.slice17 | state.slice114;
        state.slice67 = state.slice97 ^ state.slice67;
    }

}

#!/usr/bin/env python3
"""Builds <out-dir>/7SV.sqlite, the app's asset database (plain SQLite, no encryption).

One table, ResData(id INTEGER PRIMARY KEY, dataname TEXT, wholecontent BLOB, inuse INTEGER),
read by RawRepository.ensureAssets and AllInstruments.pickAfterPlay. All rows have inuse=1:

  id dataname  content                               source (src/main/assets-src/)
  1  hraaga    hhh.json, Hindustani ragas            hhh.json  (sargam converted to note codes)
  2  craga     ccc.json, 72 melakartas + janyas      ccc.json  (nested; flattened, ids assigned)
  3  etqa      sat.json, ear-trainer levels          sat.json  (checked, written compact)
  4  nd        SF2 sound bank, one preset per name   media.json "soundfont"
  5  puratan   zip of tanpura/harmonium drones       media.json "drones"
  6  rec       zip of one pitch-plotter recording    media.json "recording"
  7  midi      zip of two .mid files                 media.json "midi"

Usage: python3 tools/build_assets.py <out-dir>. Standard library only, deterministic.

Source notations:
- hhh.json aroha/avaroha/pakad/vaadi/samvaadi use sargam letters S r R g G m M P d D n N
  (lower case r g d n = komal, M = tivra), "." before a note = lower octave, "'" after it =
  upper octave, "," after a note = held note. They become the app's one-character note codes
  (NotationHelper.SYMBOL_TO_NOTE_NUMBER): S 7, r 8, R 9, g 0, G b, m c, M f, P j, d L, D O,
  n q, N u; lower .m 1 .P 2 .d 3 .D 4 .n 5 .N 6; upper S' v r' w R' x g' y G' z.
- ccc.json tokens are CarnaticGenerator's: s (Sa), S (upper Sa), R1..N3 as the code expects.
- sat.json swar names are the app's Hindustani-system-1 names (getAllNoteNames order:
  "sl".."nl", "s".."n", "su".."nu"); there upper case R G D N are komal, lower case shuddha.
"""
import io
import json
import math
import os
import sqlite3
import struct
import sys
import wave
import zipfile

SRC = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets-src")


def load(name):
    with open(os.path.join(SRC, name), "rb") as f:
        return json.loads(f.read().decode("ascii"))  # the app reads these files byte by byte


def dump(obj):
    return json.dumps(obj, ensure_ascii=True, separators=(",", ":")).encode("ascii")


def fail(msg):
    raise SystemExit("build_assets: " + msg)


# ---------------------------------------------------------------- hraaga (hhh.json)
MIDDLE = dict(zip("SrRgGmMPdDnN", "7890bcfjLOqu"))
LOWER = {"m": "1", "P": "2", "d": "3", "D": "4", "n": "5", "N": "6"}
UPPER = {"S": "v", "r": "w", "R": "x", "g": "y", "G": "z"}
THAATS = {"Asawari", "Bhairav", "Bhairavi", "Bilawal", "Kafi", "Kalyan", "Khamaaj", "Marwa",
          "Poorvi", "Todi", ""}                        # RalrorixGenerator.THAAT_NAMES keys
PRAHARS = {1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 13}          # RagaTime codes
EXAMS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 20}                 # CourseLevel codes
JAATIS = {"Audav - Audav", "Audav - Sampoorna", "Audav - Shadav", "Sampoorna - Audav",
          "Sampoorna - Sampoorna", "Sampoorna - Shadav", "Shadav - Audav", "Shadav - Sampoorna",
          "Shadav - Shadav", "Mishra", "Vakra"}         # search tab's jaatiList


def note_code(tok, where):
    held = tok.endswith(",")
    t = tok.rstrip(",")
    if t.startswith(".") and t[1:] in LOWER:
        code = LOWER[t[1:]]
    elif t.endswith("'") and t[:-1] in UPPER:
        code = UPPER[t[:-1]]
    elif t in MIDDLE:
        code = MIDDLE[t]
    else:
        fail("%s: note %r has no app note code" % (where, tok))
    return code + ("," if held else "")


def build_hhh():
    out, ids, seen = [], set(), {"thaat": set(), "prahar": set(), "exam": set()}
    for r in load("hhh.json"):
        where = "hhh.json %s" % r.get("name")
        if r["id"] in ids:
            fail(where + ": duplicate id")
        ids.add(r["id"])
        if r["thaat"] not in THAATS or r["prahar"] not in PRAHARS or r["exam"] not in EXAMS \
                or r["jaati"] not in JAATIS:
            fail(where + ": thaat/prahar/exam/jaati not one the screens use")
        seq = {}
        for key, limit in (("aroha", 20), ("avaroha", 20), ("pakad", 30)):
            toks = r[key].split()
            if not 0 < len(toks) <= limit:
                fail("%s: %s needs 1..%d notes" % (where, key, limit))
            seq[key] = " ".join(note_code(t, where) for t in toks)
        for key in ("vaadi", "samvaadi"):
            if r[key] not in MIDDLE:
                fail(where + ": " + key + " must be one middle-octave note")
        for k in seen:
            seen[k].add(r[k])
        out.append({"id": r["id"], "name": r["name"], "thaat": r["thaat"],
                    "aroha": seq["aroha"], "avaroha": seq["avaroha"],
                    "vaadi": MIDDLE[r["vaadi"]], "samvaadi": MIDDLE[r["samvaadi"]],
                    "pakad": seq["pakad"], "jaati": r["jaati"], "prahar": r["prahar"],
                    "exam": r["exam"], "enabled": r.get("enabled", True)})
    for k, allv in (("thaat", THAATS), ("prahar", PRAHARS), ("exam", EXAMS)):
        if seen[k] != allv:
            fail("hhh.json: no raga for %s %s" % (k, sorted(allv - seen[k], key=str)))
    return dump(out)


# ---------------------------------------------------------------- craga (ccc.json)
# CarnaticGenerator.queryableNoteGroups and allNoteCodes, to run its buildNoteSequence here:
# an entry it cannot transcribe would abort the app's whole import (index -1).
CNOTES = {"s": ["7"], "S": ["v"], "R1": ["8", "w"], "R2": ["9", "x"], "G1": ["9", "x"],
          "G2": ["0", "y"], "R3": ["0", "y"], "G3": ["b", "z"], "M1": ["c"], "M2": ["f"],
          "P": ["2", "j"], "D1": ["3", "L"], "D2": ["4", "O"], "N1": ["4", "O"], "N3": ["6", "u"],
          "N2": ["5", "q"], "D3": ["5", "q"]}
CORDER = "2 3 4 5 6 7 8 9 0 b c f j L O q u v w x y z".split()


def carnatic_codes(tokens, ascending, raga_id, where):
    if any(t not in CNOTES for t in tokens):
        fail(where + ": unknown token in %r" % " ".join(tokens))
    group = CNOTES[tokens[0]]
    past = group[0] if ascending else group[-1]
    out = [past]
    for tok in tokens[1:]:
        group = CNOTES[tok]
        diff, dist = [999, 999], [999, 999]
        free = raga_id in (198, 339, 603)
        force_neg = not free and ascending and past == "7"
        force_pos = not free and not ascending and past == "v"
        for i, c in enumerate(group):
            diff[i] = CORDER.index(past) - CORDER.index(c)
            dist[i] = abs(diff[i])
        sel = dist.index(min(dist))
        if dist[0] == dist[1] or force_neg or force_pos:
            if ascending or force_neg:
                sel = next((i for i in (0, 1) if diff[i] < 0), -1)
            else:
                low = min(diff)
                if sel != diff.index(low):
                    sel = diff.index(next(x for x in diff if x != low))
        if not 0 <= sel < len(group):
            fail(where + ": the app cannot transcribe %r" % " ".join(tokens))
        past = group[sel]
        out.append(past)
    pos = [CORDER.index(c) for c in out]
    if pos != sorted(pos, reverse=not ascending):
        sys.stderr.write("build_assets: note: %s transcribes non-monotonic: %s\n" % (where, out))
    return out


def build_ccc():
    out = []
    for k, mela in enumerate(load("ccc.json"), 1):
        if mela["melakartaId"] != k:
            fail("ccc.json: melakartas must be listed 1..72 in order (at %d)" % k)
        for sub, r in enumerate([mela] + mela.get("janya", [])):
            rid = len(out)  # CarnaticGenerator reads array[id - subId] as the parent
            e = {"id": rid, "subId": sub, "melakartaId": k, "name": r["name"],
                 "displayName": r.get("displayName", r["name"]), "arohanam": r["arohanam"],
                 "avarohanam": r["avarohanam"], "inHindustani": r["inHindustani"],
                 "enabled": r.get("enabled", True)}
            for key, asc in (("arohanam", True), ("avarohanam", False)):
                carnatic_codes(r[key].split(" "), asc, rid, "ccc.json " + r["name"])
            out.append(e)
    if len(out) - sum(1 for e in out if e["subId"]) != 72:
        fail("ccc.json: need all 72 melakartas")
    return dump(out)


# ---------------------------------------------------------------- etqa (sat.json)
NOTE36 = [n + o for o in ("l", "", "u") for n in ("s", "R", "r", "G", "g", "m", "M", "p", "D",
                                                   "d", "N", "n")]


def build_sat():
    sat = load("sat.json")
    rel = sat["relativeNoteSets"]
    whole, seven = rel["whole"], rel["sevenInThree"]
    if whole != NOTE36 or seven != [n for n in NOTE36 if n[0] in "srgmpdn"]:
        fail("sat.json: whole must be the 36 note names, sevenInThree their 21 shuddha ones")
    for i, lv in enumerate(rel["levels"], 1):
        emh, opts, kind = lv["EMH"], lv["options"], lv["groupEnum"]
        if lv["level"] != i or kind not in (1, 2, 3, 4) or len(emh) != 3 \
                or sum(emh) != lv["qCount"] or not 2 <= opts <= 6:
            fail("sat.json relative level %d: bad level/groupEnum/EMH/qCount/options" % i)
        # QuestionGenerator: the answer comes from the 2nd block of `span` names; distractors
        # step away from it (up for lowest kinds, down for highest), one goes the other way for
        # second-highest/lowest. A step that leaves (0, len) is reversed and breaks the answer.
        for diff, span, names, step in ((0, 7, seven, 4), (1, 12, whole, 2), (2, 12, whole, 1)):
            if not emh[diff]:
                continue
            mid = 4 if span == 7 else 6
            lo, hi = (span, span + mid - 1) if kind in (2, 4) else (span + mid, 2 * span - 1)
            up = kind in (2, 4)
            away, back = (opts - 1, 0) if kind in (1, 2) else (opts - 2, 1)
            far_hi = hi + step * (away if up else back)
            far_lo = lo - step * (back if up else away)
            if far_lo <= 0 or far_hi >= len(names):
                fail("sat.json relative level %d: options run off the note list" % i)
    for key, group in (("audioQuestionLevels", 2), ("audioOptionLevels", 3)):
        for i, lv in enumerate(sat[key], 1):
            where = "sat.json %s level %d" % (key, i)
            test, fill = lv["swarsToTest"], lv["fillerSwars"]
            n, opts = lv["noteInEchOption"], lv["optionsCount"]
            played = lv.get("qAudioCount", n) if group == 2 else n
            if lv["groupNo"] != group or lv["level"] != i or not isinstance(lv["strictAll"], bool):
                fail(where + ": groupNo must be %d, levels numbered 1.., strictAll a boolean"
                     % group)
            if not set(test) <= set(NOTE36) or not set(fill) <= set(NOTE36):
                fail(where + ": unknown swar name")
            if not (opts <= len(fill) and opts <= 6 and 1 <= n <= played <= 8 and lv["sets"] > 0):
                fail(where + ": optionsCount/noteInEchOption/qAudioCount out of range")
            if group == 3 and ("qAudioCount" in lv or "forceSkipIndex" in lv):
                fail(where + ": qAudioCount/forceSkipIndex are read for audio questions only")
            if played != n and lv.get("forceSkipIndex", played - n) != played - n:
                fail(where + ": forceSkipIndex must equal qAudioCount - noteInEchOption")
    return dump(sat)


# ---------------------------------------------------------------- nd (SF2 sound bank)
def riff(cid, data):
    return cid + struct.pack("<I", len(data)) + data + (b"\0" if len(data) % 2 else b"")


def riff_list(ltype, *chunks):
    return riff(b"LIST", ltype + b"".join(chunks))


def zstr(s):
    b = s.encode("ascii") + b"\0"
    return b + (b"\0" if len(b) % 2 else b"")


def name20(s):
    b = s.encode("ascii")
    if len(b) > 19:
        fail("SF2 name too long: " + s)
    return b.ljust(20, b"\0")


def timecents(sec):
    return int(round(1200 * math.log2(sec)))


def build_sf2():
    sf = load("media.json")["soundfont"]
    rate, period, cycles = sf["sampleRate"], sf["samplePeriod"], sf["sampleCycles"]
    n = period * cycles + 8  # the loop ends at period*cycles; 8 more frames continue the wave
    cycle = [sum(a * math.sin(2 * math.pi * (h + 1) * i / period)
                 for h, a in enumerate(sf["harmonics"])) for i in range(period)]
    peak = max(abs(v) for v in cycle)
    one = [int(round(v / peak * 26000)) for v in cycle]
    frames = [one[i % period] for i in range(n)] + [0] * 46  # 46 zero frames per SF2 spec
    smpl = struct.pack("<%dh" % len(frames), *frames)
    freq = rate / period
    correction = -int(round(1200 * math.log2(freq / (440 * 2 ** ((sf["rootKey"] - 69) / 12)))))
    shdr = (name20("Tone") + struct.pack("<IIIIIBbHH", 0, n, 2 * period, period * cycles, rate,
                                        sf["rootKey"], correction, 0, 1)
            + name20("EOS") + bytes(26))

    kinds = sorted(sf["envelopes"])
    inst, ibag, igen = b"", b"", b""
    for i, kind in enumerate(kinds):
        env = sf["envelopes"][kind]
        gens = [(54, 1), (34, timecents(env["attackSec"])), (36, timecents(env["decaySec"])),
                (37, env["sustainCb"]), (38, timecents(env["releaseSec"])), (53, 0)]
        inst += name20(kind) + struct.pack("<H", i)
        ibag += struct.pack("<HH", len(igen) // 4, 0)
        igen += b"".join(struct.pack("<Hh", op, amt) for op, amt in gens)
    inst += name20("EOI") + struct.pack("<H", len(kinds))
    ibag += struct.pack("<HH", len(igen) // 4, 0)
    igen += bytes(4)

    phdr, pbag, pgen, names, progs = b"", b"", b"", set(), set()
    for i, p in enumerate(sf["presets"]):
        if p["name"] in names or p["program"] in progs:
            fail("media.json: duplicate preset name or program " + p["name"])
        names.add(p["name"])
        progs.add(p["program"])
        phdr += name20(p["name"]) + struct.pack("<HHHIII", p["program"], 0, i, 0, 0, 0)
        pbag += struct.pack("<HH", len(pgen) // 4, 0)
        pgen += struct.pack("<HBB", 43, p["keyLow"], p["keyHigh"])
        pgen += struct.pack("<HH", 41, kinds.index(p["envelope"]))
    count = len(sf["presets"])
    phdr += name20("EOP") + struct.pack("<HHHIII", 0, 0, count, 0, 0, 0)
    pbag += struct.pack("<HH", len(pgen) // 4, 0)
    pgen += bytes(4)

    info = riff_list(b"INFO", riff(b"ifil", struct.pack("<HH", 2, 1)),
                     riff(b"isng", zstr("EMU8000")), riff(b"INAM", zstr(sf["bankName"])))
    sdta = riff_list(b"sdta", riff(b"smpl", smpl))
    pdta = riff_list(b"pdta", riff(b"phdr", phdr), riff(b"pbag", pbag), riff(b"pmod", bytes(10)),
                     riff(b"pgen", pgen), riff(b"inst", inst), riff(b"ibag", ibag),
                     riff(b"imod", bytes(10)), riff(b"igen", igen), riff(b"shdr", shdr))
    return riff(b"RIFF", b"sfbk" + info + sdta + pdta)


# ---------------------------------------------------------------- shared audio helpers
TABLE = 4096


def table(harmonics):
    return [sum(a * math.sin(2 * math.pi * (h + 1) * i / TABLE) for h, a in enumerate(harmonics))
            for i in range(TABLE)]


def tone(tab, hz, length, rate):
    """length samples of tab at (about) hz, a whole number of cycles so the result loops."""
    step = max(1, round(hz * length / rate)) * TABLE
    return [tab[(i * step // length) % TABLE] for i in range(length)]


def pcm16(samples, scale, big_endian=False):
    ints = [max(-32767, min(32767, int(round(v * scale)))) for v in samples]
    return struct.pack((">%dh" if big_endian else "<%dh") % len(ints), *ints)


def wav_bytes(samples, rate):
    peak = max(abs(v) for v in samples) or 1.0
    buf = io.BytesIO()
    with wave.open(buf, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(2)
        w.setframerate(rate)
        w.writeframes(pcm16(samples, 30000 / peak))
    return buf.getvalue()


def zip_bytes(entries):
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as z:
        for name, data in entries:
            info = zipfile.ZipInfo(name, date_time=(1980, 1, 1, 0, 0, 0))
            info.compress_type = zipfile.ZIP_DEFLATED
            info.create_system = 3
            info.external_attr = 0o644 << 16
            z.writestr(info, data)
    return buf.getvalue()


# ---------------------------------------------------------------- puratan (drone zip)
def build_drones():
    d = load("media.json")["drones"]
    rate, entries = d["sampleRate"], []
    tp, hm = d["tanpura"], d["harmonium"]
    t_tab, h_tab = table(tp["harmonics"]), table(hm["harmonics"])
    t_len, h_len = rate * tp["seconds"], rate * hm["seconds"]
    attack = rate * 0.005
    env = [min(1.0, i / attack) * math.exp(-i / (rate * tp["decaySec"])) for i in range(t_len)]
    for k, scale in enumerate(d["scales"]):
        sa = d["saHzForC"] * 2 ** (k / 12)
        mix = [0.0] * t_len
        for p in tp["plucks"]:  # each string rings from its pluck round to the next one
            s = int(p["atSec"] * rate)
            e = env[t_len - s:] + env[:t_len - s]
            mix = [m + w * v for m, w, v in zip(mix, tone(t_tab, sa * p["ratio"], t_len, rate), e)]
        entries.append((d["folder"] + tp["prefix"] + scale + ".mp3", wav_bytes(mix, rate)))
        mix = [0.0] * h_len
        for r in hm["ratios"]:
            mix = [m + w for m, w in zip(mix, tone(h_tab, sa * r, h_len, rate))]
        entries.append((d["folder"] + hm["prefix"] + scale + ".mp3", wav_bytes(mix, rate)))
    return zip_bytes(entries)


# ---------------------------------------------------------------- rec (plotter recording zip)
class JavaObjects:
    """Just enough of java.io.ObjectOutputStream for ArrayList, Float, Long and Boolean."""
    NUMBER = ("java.lang.Number", -8742448824652078965, [])

    def __init__(self):
        self.out = bytearray(b"\xac\xed\x00\x05")
        self.handle = 0x7E0000
        self.descs = {}

    def _utf(self, s):
        return struct.pack(">H", len(s)) + s.encode("ascii")

    def _desc(self, name, suid, flags, fields, sup):
        if name in self.descs:
            self.out += b"\x71" + struct.pack(">I", self.descs[name])
            return
        self.out += b"\x72" + self._utf(name) + struct.pack(">q", suid)
        self.descs[name] = self.handle
        self.handle += 1
        self.out += bytes([flags]) + struct.pack(">H", len(fields))
        for code, fname in fields:
            self.out += code.encode("ascii") + self._utf(fname)
        self.out += b"\x78"
        if sup:
            self._desc(sup[0], sup[1], 2, sup[2], None)
        else:
            self.out += b"\x70"

    def write(self, obj):
        self.out += b"\x73"
        if isinstance(obj, list):
            self._desc("java.util.ArrayList", 8683452581122892189, 3, [("I", "size")], None)
            self.handle += 1
            self.out += struct.pack(">i", len(obj)) + b"\x77\x04" + struct.pack(">i", len(obj))
            for item in obj:
                self.write(item)
            self.out += b"\x78"
        elif isinstance(obj, bool):
            self._desc("java.lang.Boolean", -3665804199014368530, 2, [("Z", "value")], None)
            self.handle += 1
            self.out += bytes([obj])
        elif isinstance(obj, int):
            self._desc("java.lang.Long", 4290774380558885855, 2, [("J", "value")], self.NUMBER)
            self.handle += 1
            self.out += struct.pack(">q", obj)
        else:
            self._desc("java.lang.Float", -2671257302660747028, 2, [("F", "value")], self.NUMBER)
            self.handle += 1
            self.out += struct.pack(">f", obj)
        return self


def build_rec():
    r = load("media.json")["recording"]
    rate, block = r["sampleRate"], r["blockSize"]
    note_len = int(r["noteSec"] * rate)
    tab = table([1.0, 0.45, 0.25, 0.12, 0.06])
    fade = int(0.02 * rate)
    samples = [0.0] * block  # PitchDetector writes one silent polling block first
    for semi in r["semitones"]:
        hz = r["saHz"] * 2 ** (semi / 12)
        w = tone(tab, hz, note_len, rate)
        samples += [v * min(1.0, i / fade, (note_len - i) / fade) for i, v in enumerate(w)]
    samples += [0.0] * block
    # .7svc: ArrayList[pitchData, pitchTimestamps, showMidi] as FileNameDialogListener writes
    # it; one entry per polling block: semitones above A0 (PitchDetector.pitch, -1 = none) and
    # milliseconds from the start.
    pitches, stamps = [], []
    for b in range(len(samples) // block):
        centre = b * block + block // 2 - block
        k = centre // note_len
        if centre < 0 or k >= len(r["semitones"]):
            pitches.append(-1.0)
        else:
            hz = r["saHz"] * 2 ** (r["semitones"][k] / 12)
            pitches.append(round(12 * math.log2(hz / 27.5), 3))
        stamps.append(int(round(b * block * 1000 / rate)))
    svc = bytes(JavaObjects().write([pitches, stamps, False]).out)
    pcm = pcm16(samples, 20000, big_endian=True)  # AudioPlayer reads big-endian shorts
    return zip_bytes([(r["name"] + ".7rec", pcm), (r["name"] + ".7svc", svc)])


# ---------------------------------------------------------------- midi (zip of .mid files)
def vlq(n):
    out = [n & 0x7F]
    n >>= 7
    while n:
        out.append(0x80 | (n & 0x7F))
        n >>= 7
    return bytes(reversed(out))


def midi_note(name):
    base = {"C": 0, "D": 2, "E": 4, "F": 5, "G": 7, "A": 9, "B": 11}[name[0]]
    sharp = 1 if name[1] == "#" else 0
    return 12 * (int(name[1 + sharp:]) + 1) + base + sharp


def build_midi():
    m = load("media.json")["midi"]
    div, entries = m["division"], []
    for f in m["files"]:
        title = f["file"].rsplit(".", 1)[0].replace("_", " ").encode("ascii")
        ev = b"\x00\xff\x03" + vlq(len(title)) + title
        ev += b"\x00\xff\x51\x03" + struct.pack(">I", 60000000 // f["bpm"])[1:]
        ev += b"\x00\xff\x58\x04\x04\x02\x18\x08"
        gap = div // 20
        for i, name in enumerate(f["notes"].split()):
            key = midi_note(name)
            ev += vlq(gap if i else 0) + bytes([0x90, key, 96])
            ev += vlq(div - gap) + bytes([0x80, key, 0])
        ev += b"\x00\xff\x2f\x00"
        data = (b"MThd" + struct.pack(">IHHH", 6, 0, 1, div)
                + b"MTrk" + struct.pack(">I", len(ev)) + ev)
        entries.append((f["file"], data))
    return zip_bytes(entries)


# ---------------------------------------------------------------- database
def main(argv):
    if len(argv) != 2:
        fail("usage: python3 tools/build_assets.py <out-dir>")
    out_dir = argv[1]
    os.makedirs(out_dir, exist_ok=True)
    rows = [(1, "hraaga", build_hhh()), (2, "craga", build_ccc()), (3, "etqa", build_sat()),
            (4, "nd", build_sf2()), (5, "puratan", build_drones()), (6, "rec", build_rec()),
            (7, "midi", build_midi())]
    final = os.path.join(out_dir, "7SV.sqlite")
    tmp = final + ".tmp"
    if os.path.exists(tmp):
        os.remove(tmp)
    con = sqlite3.connect(tmp)
    con.execute("CREATE TABLE ResData(id INTEGER PRIMARY KEY, dataname TEXT, wholecontent BLOB, "
                "inuse INTEGER)")
    con.executemany("INSERT INTO ResData VALUES (?, ?, ?, 1)", rows)
    con.execute("PRAGMA user_version = 1")  # AssetDatabaseHelper opens it as version 1
    con.commit()
    con.execute("VACUUM")
    con.close()
    os.replace(tmp, final)
    for rid, name, blob in rows:
        print("%d %-8s %8d bytes" % (rid, name, len(blob)))
    print("wrote " + final)


if __name__ == "__main__":
    main(sys.argv)

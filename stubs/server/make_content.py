#!/usr/bin/env python3
"""Builds the sample content served by stubs.server.ContentServer (stubs/server/content/) and the bundled,
AES-encrypted series file src/main/assets/dsduse/quiz1c.db. Deterministic: the same files on every run.

Only the Python standard library (sqlite3, zlib, json) and the `openssl` command (for the bundled file) are used.
Run from anywhere: python3 stubs/server/make_content.py
"""
import base64
import binascii
import json
import os
import shutil
import sqlite3
import struct
import subprocess
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(os.path.dirname(HERE))
OUT = os.path.join(HERE, "content")
ASSET_DIR = os.path.join(ROOT, "src", "main", "assets", "dsduse")
BASE = "http://127.0.0.1:8765/"

# What the screens and the file helper s_2 agree on.
PREFIX_1 = "quiz"      # s_2.g(id, 1) and g(id, 3): file-name base of the main series
PREFIX_2 = "quizAu"    # s_2.g(id, 2): base of the "Au" series
DECT = "k9Siya2022Dect16"  # pref "dect": the raw bytes are the AES-128 key of the bundled file
N_Q25 = 2              # free series 1..nQ25 share the file <PREFIX_1>1.db
QUIZ_COUNT = 4         # main series 1..4 (3 and 4 are downloaded)
QUIZ_AU_COUNT = 2      # "Au" series 1..2 (downloaded)
COURS_COUNT = 3
SIGN_COUNT = 3
SIGNS_PER_GROUP = 6
INFRACTION_LEVELS = 5
INFRACTIONS_PER_LEVEL = 3
VERSION_CODE = 25


# ---------------------------------------------------------------- tiny media
def png(rgb, w=48, h=36):
    """A valid PNG of one solid colour."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", binascii.crc32(kind + data) & 0xffffffff)
    row = b"\x00" + bytes(rgb) * w
    raw = zlib.compress(row * h, 9)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", raw) + chunk(b"IEND", b""))


def colour(n):
    """Distinct, mid-dark colours (white text stays readable on them)."""
    palette = [(0x15, 0x65, 0xC0), (0x2E, 0x7D, 0x32), (0xC6, 0x28, 0x28), (0x6A, 0x1B, 0x9A),
               (0xEF, 0x6C, 0x00), (0x00, 0x83, 0x8F), (0x5D, 0x40, 0x37), (0xAD, 0x14, 0x57)]
    r, g, b = palette[n % len(palette)]
    shade = (n // len(palette)) % 4 * 12
    return (max(r - shade, 0), max(g - shade, 0), max(b - shade, 0))


# Two silent MPEG-1 Layer III frames (32 kbit/s, 32 kHz, mono): header + all-zero side info and data.
SILENT_MP3 = (b"\xff\xfb\x18\xc0" + b"\x00" * 140) * 2


def answer(seed):
    """4-char answer code: 'k' at position k when option k is right, else '0' (e.g. "1030")."""
    right = {seed % 4 + 1}
    if seed % 3 == 0:
        right.add((seed + 2) % 4 + 1)
    return "".join(str(k) if k in right else "0" for k in range(1, 5))


# ---------------------------------------------------------------- sqlite files
def new_db(path):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("PRAGMA user_version = 1")  # SQLiteOpenHelper(…, version 1) then neither creates nor upgrades
    db.execute("CREATE TABLE android_metadata (locale TEXT)")
    db.execute("INSERT INTO android_metadata VALUES ('en_US')")
    return db


def close_db(db):
    db.commit()
    db.execute("VACUUM")
    db.close()


def series_db(path, kind, series_list):
    """Table quiz(id, image, audio, cht, cmtaire): 40 rows per series, ids running on through the file.
    The shared file of the free series (kind 1, several series) also gets quiz<s>(id, idq) per series."""
    db = new_db(path)
    db.execute("CREATE TABLE quiz(id INTEGER,image INTEGER COLLATE BINARY ,audio INTEGER COLLATE BINARY,"
                "cht TEXT ,cmtaire TEXT)")
    label = "السلسلة" if kind == 1 else "السلسلة الأخرى"
    row = 0
    for s in series_list:
        for q in range(1, 41):
            row += 1
            seed = s * 40 + q + (0 if kind == 1 else 500)
            cht = answer(seed)
            digits = " و ".join(c for c in cht if c != "0")
            db.execute("INSERT INTO quiz VALUES (?,?,?,?,?)",
                       (row, png(colour(seed)), SILENT_MP3, cht,
                        "%s %d، السؤال %d: الجواب الصحيح هو %s." % (label, s, q, digits)))
    if kind == 1 and len(series_list) > 1:
        first = 0
        for s in series_list:
            db.execute("CREATE TABLE quiz%d(id INTEGER, idq INTEGER)" % s)
            db.executemany("INSERT INTO quiz%d VALUES (?,?)" % s, [(q, first + q) for q in range(1, 41)])
            first += 40
    close_db(db)


def cours_db(path, n):
    """B lesson: cours(id, image) pages 1..3, title(id, title, image) with the row id 1."""
    db = new_db(path)
    db.execute("CREATE TABLE title(id INTEGER,title TEXT,image INTEGER COLLATE BINARY)")
    db.execute("CREATE TABLE cours(id INTEGER,image INTEGER COLLATE BINARY)")
    db.execute("INSERT INTO title VALUES (1,?,?)", ("الدرس %d" % n, png(colour(20 + n))))
    for p in range(1, 4):
        db.execute("INSERT INTO cours VALUES (?,?)", (p, png(colour(20 + n * 3 + p), 60, 80)))
    close_db(db)


def sign_db(path, g):
    """Sign group g: signs(category, num, image, description)."""
    db = new_db(path)
    db.execute("CREATE TABLE signs(category INTEGER, num INTEGER, image BLOB, description TEXT)")
    for i in range(1, SIGNS_PER_GROUP + 1):
        db.execute("INSERT INTO signs VALUES (?,?,?,?)",
                   (g, i, png(colour(40 + g * 7 + i), 40, 40), "علامة %d من المجموعة %d" % (i, g)))
    close_db(db)


FINES = ["700 درهم", "500 درهم", "300 درهم", "25 درهم", ""]


def infraction_db(path):
    """infractions(level, num, text, fine, note): levels 1..5, 3 infractions each."""
    db = new_db(path)
    db.execute("CREATE TABLE infractions(level INTEGER, num INTEGER, text TEXT, fine TEXT, note TEXT)")
    for level in range(1, INFRACTION_LEVELS + 1):
        for num in range(1, INFRACTIONS_PER_LEVEL + 1):
            what = "جنحة" if level == 5 else "مخالفة من الدرجة %d" % level
            db.execute("INSERT INTO infractions VALUES (?,?,?,?,?)",
                       (level, num, "%s، رقم %d" % (what, num), FINES[level - 1],
                        "خصم %d نقط" % (level if level < 5 else 10)))
    close_db(db)


# ---------------------------------------------------------------- json / html
def write(path, data):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    mode = "wb" if isinstance(data, bytes) else "w"
    with open(path, mode, **({} if mode == "wb" else {"encoding": "utf-8"})) as f:
        f.write(data)


def write_json(path, obj):
    write(path, json.dumps(obj, ensure_ascii=False, indent=1) + "\n")


def size(rel):
    return str(os.path.getsize(os.path.join(OUT, rel)))


def cours_html(n):
    return ("<!DOCTYPE html>\n<html lang=\"ar\" dir=\"rtl\"><head><meta charset=\"utf-8\">"
            "<title>الدرس %d</title></head>\n<body style=\"font-family:sans-serif;background:#E3F2FD;color:#0D1B2A\">\n"
            "<h1>الدرس %d</h1>\n<p>هذا نص تجريبي للدرس رقم %d من دروس قانون السير.</p>\n"
            "<p>Leçon %d : texte d'exemple.</p>\n</body></html>\n") % (n, n, n, n)


def config():
    """jSon_Fil_1.json: every key the screens read from preferencesJson, as strings."""
    c = {}
    # splash / home / menu (B Splas25h, Main25Activity1, MixedListAdapter mode 5, app/click, app/dialog)
    c.update({"linkyoutube": "UC0000000000000000000000", "linkfacebook": "SamplePage",
              "numberphone": "+15555550100",
              "blockScreenShot": "1", "blockScreenShotChange": "1", "blockScreenShot_ch": "1",
              "version_appsult%d" % VERSION_CODE: "0",
              "version_appsultmsg%d" % VERSION_CODE: "يوجد إصدار جديد من التطبيق، المرجو التحديث",
              "isR_Dovv": "0", "reintalData": "0", "reintalFile": "0", "reintalFile1": "0",
              "isReady": "1", "checkForAppUpdate": "0", "storageMethod": "method1"})
    titles = ["سلاسل التعلم", "الامتحان التجريبي", "الأصناف الأخرى", "التشوير الطرقي", "المخالفات و العقوبات",
              "الدروس النظرية"]
    counts = [QUIZ_COUNT, 1, QUIZ_AU_COUNT, SIGN_COUNT, INFRACTION_LEVELS, COURS_COUNT]
    c["item_number"] = str(len(titles))
    for p, t in enumerate(titles):
        c["title_Main_item%d" % p] = t
        c["count_item%d" % p] = str(counts[p])
    # series, quiz, exam (B quiz area; A Quiz_* screens read the same keys)
    c.update({"nQ25": str(N_Q25), "nQ25inf": str(N_Q25), "quiz_count": str(QUIZ_COUNT),
              "quizAu_count": str(QUIZ_AU_COUNT), "dataisready": "1", "dect": DECT, "vers_id": "1",
              "NquetionTQ2": str(40 * N_Q25), "mQnT": str(40 * N_Q25), "q1": "0",
              "Pefix_Quiz1": PREFIX_1, "Pefix_Quiz2": PREFIX_2})
    for n in range(1, QUIZ_COUNT + 1):
        c["title_quiz_%d" % n] = "السلسلة رقم %d" % n
        rel = "db/%s%d.db" % (PREFIX_1, 1 if n <= N_Q25 else n)
        if n == 1 or n > N_Q25:
            c["url_Q_%d" % n] = BASE + rel
            c["size_Q_%d" % n] = size(rel)
        c["urlData_ChangeQ%d" % n] = BASE + rel
        c["url_F_%d" % n] = "https://www.facebook.com/SamplePage"
        c["url_Y_%d" % n] = "https://youtube.com/channel/UC0000000000000000000000?sub_confirmation=1"
    for n in range(1, QUIZ_AU_COUNT + 1):
        rel = "db/%s%d.db" % (PREFIX_2, n)
        c["title_quiz_Au_%d" % n] = "الصنف %s" % "AC"[(n - 1) % 2]
        c["url_QAu_%d" % n] = BASE + rel
        c["size_QAu_%d" % n] = size(rel)
        c["nqQAu_%d" % n] = "40"
        c["typeP%d" % n] = "AC"[(n - 1) % 2]
        c["urlData_ChangeAuQ%d" % n] = BASE + rel
    # lessons: B (cours<n>.db) and A (cours.json + html pages)
    c["cours_count"] = str(COURS_COUNT)
    for n in range(1, COURS_COUNT + 1):
        rel = "db/cours%d.db" % n
        c["nom_C_%d" % n] = "الدرس %d" % n
        c["url_C_%d" % n] = BASE + rel
        c["size_C_%d" % n] = size(rel)
    c["jsonUrl_Cours"] = BASE + "cours.json"
    # road signs (B uses countsign2, A countsign)
    c["countsign2"] = str(SIGN_COUNT)
    c["countsign"] = str(SIGN_COUNT)
    for g in range(1, SIGN_COUNT + 1):
        rel = "db/Sign%d.db" % g
        c["title_sign_%d" % g] = "التشوير الطرقي%d" % g
        c["url_Sign_%d" % g] = BASE + rel
        c["size_Sign_%d" % g] = size(rel)
    # infractions
    c.update({"infraction_count": str(INFRACTION_LEVELS), "Pefix_Infraction": "InfrDatab1.db",
              "url_Infr": BASE + "db/InfrDatab1.db", "size_Infr": size("db/InfrDatab1.db")})
    for level, prices in enumerate([("700", "500", "400"), ("500", "300", "200"), ("300", "200", "150"),
                                    ("25", "20", "15")], start=1):
        for k, p in zip((3, 2, 1), prices):
            c["PrixinfRed%d_%d" % (level, k)] = "%s درهم" % p
    return c


# ---------------------------------------------------------------- main
def main():
    if os.path.isdir(OUT):
        shutil.rmtree(OUT)
    os.makedirs(os.path.join(OUT, "db"))
    os.makedirs(os.path.join(OUT, "firebase"))

    free = list(range(1, N_Q25 + 1))
    series_db(os.path.join(OUT, "db", "%s1.db" % PREFIX_1), 1, free)
    for n in range(N_Q25 + 1, QUIZ_COUNT + 1):
        series_db(os.path.join(OUT, "db", "%s%d.db" % (PREFIX_1, n)), 1, [n])
    for n in range(1, QUIZ_AU_COUNT + 1):
        series_db(os.path.join(OUT, "db", "%s%d.db" % (PREFIX_2, n)), 2, [n])
    for n in range(1, COURS_COUNT + 1):
        cours_db(os.path.join(OUT, "db", "cours%d.db" % n), n)
    for g in range(1, SIGN_COUNT + 1):
        sign_db(os.path.join(OUT, "db", "Sign%d.db" % g), g)
    infraction_db(os.path.join(OUT, "db", "InfrDatab1.db"))

    lessons = []
    for n in range(1, COURS_COUNT + 1):
        write(os.path.join(OUT, "html", "cours%d.html" % n), cours_html(n))
        lessons.append({"id": n, "title": "الدرس %d" % n, "description": "درس تجريبي رقم %d" % n,
                        "url": BASE + "html/cours%d.html" % n,
                        "imageBase": base64.b64encode(png(colour(30 + n))).decode("ascii")})
    write_json(os.path.join(OUT, "cours.json"), lessons)

    cfg = config()
    write_json(os.path.join(OUT, "jSon_Fil_1.json"), cfg)
    write_json(os.path.join(OUT, "firebase", "link_data.json"),
               {"jsonUrl": BASE + "jSon_Fil_1.json", "linkyoutube": cfg["linkyoutube"],
                "linkfacebook": cfg["linkfacebook"], "numberphone": cfg["numberphone"]})
    write_json(os.path.join(OUT, "firebase", "Data_CMT_ads.json"),
               {"isReady": cfg["isReady"], "appKey": "sampleAppKey", "linkDatacmt": cfg["linkyoutube"],
                "1q40": "شرح محدث من الخادم للسؤال 40 (السلسلة 1)."})

    # Bundled series file: AES/ECB/PKCS5Padding (Java's Cipher.getInstance("AES")) with the bytes of DECT as key.
    os.makedirs(ASSET_DIR, exist_ok=True)
    plain = os.path.join(OUT, "db", "%s1.db" % PREFIX_1)
    enc = os.path.join(ASSET_DIR, "%s1c.db" % PREFIX_1)
    subprocess.run(["openssl", "enc", "-aes-128-ecb", "-nosalt", "-K", DECT.encode("ascii").hex(),
                    "-in", plain, "-out", enc], check=True)

    total = sum(os.path.getsize(os.path.join(d, f)) for d, _, fs in os.walk(OUT) for f in fs)
    print("content: %d bytes in %s; bundled: %s (%d bytes)" % (total, OUT, enc, os.path.getsize(enc)))


if __name__ == "__main__":
    main()

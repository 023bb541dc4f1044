// Builds quran.ar.db (table QURAN, one row per verse) from the npm packages quran-json and quran-meta.
// Run:  mkdir -p /tmp/qdata && (cd /tmp/qdata && npm i quran-json@3.1.2 quran-meta@6.0.17)
//       rm -f quran.ar.db && node build_quran_db.js /tmp/qdata | sqlite3 quran.ar.db
// With "enum" after the folder it prints the PageSourateEnum page ranges (first and last page of each sourate).
const path = require('path');
const { pathToFileURL } = require('url');
const dir = path.resolve(process.argv[2] || '.', 'node_modules');
const quran = require(path.join(dir, 'quran-json/dist/quran.json'));

// Plain text for search: Uthmani alef wasla becomes alef, a hamza written on a tatweel or on yeh/waw
// becomes the letter with its seat (after yeh or with kasra: yeh, with damma: waw, else alef), then every
// other mark goes: harakat, tanwin, shadda, sukun, maddah, superscript alef, small high/low signs
// (U+064B-065F, U+0670, U+06D6-06ED), tatweel, rub el hizb; a hamza before alef is then alef madda.
function plain(t) {
  return t.replace(/\u0671/g, '\u0627')
    .replace(/(\u064A?)([\u064B-\u0652\u06E1]*)\u0640([\u064B-\u0652]*)\u0654([\u064B-\u0652]*)/g, function (m, y, s, a, b) {
      var v = a + b;
      return y + s + (y || v.indexOf('\u0650') >= 0 ? '\u0626' : v.indexOf('\u064F') >= 0 ? '\u0624' : '\u0623') + v;
    })
    .replace(/\u064A([\u064B-\u0652]*)\u0654/g, '\u0626$1').replace(/\u0648([\u064B-\u0652]*)\u0654/g, '\u0624$1')
    .replace(/[\u064B-\u065F\u0670\u0640\u06D6-\u06ED]/g, '')
    .replace(/[\u0621\u0623]\u0627/g, '\u0622')
    .replace(/\s+/g, ' ').trim();
}

function q(s) { return "'" + s.replace(/'/g, "''") + "'"; }

import(pathToFileURL(path.join(dir, 'quran-meta/dist/hafs.js')).href).then(function (meta) {
  if (process.argv[3] === 'enum') {
    quran.forEach(function (s) {
      console.log(s.id + ' ' + meta.findPage(s.id, 1) + ' ' + meta.findPage(s.id, s.total_verses));
    });
    return;
  }
  var out = ['BEGIN;', "CREATE TABLE android_metadata (locale TEXT); INSERT INTO android_metadata VALUES ('en_US');",
    'CREATE TABLE QURAN (_id INTEGER PRIMARY KEY, surah_num INTEGER, ayah_num INTEGER, '
    + 'page_number INTEGER, text_with_tashkeel TEXT, text_without_tashkeel TEXT);'];
  var id = 0;
  quran.forEach(function (s) {
    s.verses.forEach(function (v) {
      id++;
      if (meta.findAyahIdBySurah(s.id, v.id) !== id) throw new Error('order ' + s.id + ':' + v.id);
      out.push('INSERT INTO QURAN VALUES (' + [id, s.id, v.id, meta.findPagebyAyahId(id),
        q(v.text.replace(/\s+/g, ' ').trim()), q(plain(v.text))].join(',') + ');');
    });
  });
  out.push('COMMIT;', 'VACUUM;');
  console.log(out.join('\n'));
});

#!/usr/bin/env bash
# generate-sources step of pom.xml: AAR classes onto the class paths, resources linked by aapt v1 into the
# R classes and the resources file Robolectric reads, and the sources to compile (less build/exclude.txt).
# Usage: build/prepare.sh BUILD_DIR
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
B=$1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/classes" "$B/test-classes" "$B/aars"

# 1. AARs: classes.jar (and libs/*.jar) into classes, or test-classes for test-only AARs
unpack() { # aar dest
  local name d
  name=$(basename "$1" .aar); d="$B/aars/$name"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -x "META-INF/MANIFEST.MF" -d "$2" 2>/dev/null || true
    done
    touch "$d/.done"
  fi
  echo "$d"
}
MAIN_AARS=(); TEST_AARS=()
IFS=: read -r -a MAIN_AARS < "$B/aar-main.txt" || true
IFS=: read -r -a TEST_AARS < "$B/aar-test.txt" || true
LIBS=()
for a in "${MAIN_AARS[@]}"; do [ -n "$a" ] && LIBS+=("$(unpack "$a" "$B/classes")"); done
for a in "${TEST_AARS[@]}"; do
  case " ${MAIN_AARS[*]} " in *" $a "*) ;; *) [ -n "$a" ] && unpack "$a" "$B/test-classes" >/dev/null ;; esac
done

# 2. resources: each AAR's res rewritten for aapt v1, then one link with the app's res
sed 's/\${applicationId}/com.zalsato.almadina_reload2/g' src/main/AndroidManifest.xml > "$B/AndroidManifest.xml"
RES_ARGS=(-S "$ROOT/src/main/res"); PKGS=()
for d in "${LIBS[@]}"; do
  [ -d "$d/res" ] || continue
  pkg=$(python3 -c 'import re,sys;print(re.search(r"package=\"([^\"]+)\"",open(sys.argv[1]).read()).group(1))' "$d/AndroidManifest.xml")
  case "$pkg" in android.support.*) continue ;; esac  # the support library's resources are androidx's, older
  if [ ! -f "$d/.res-done" ]; then python3 build/aar_res.py "$d/res"; touch "$d/.res-done"; fi
  RES_ARGS+=(-S "$d/res"); PKGS+=("$pkg")
done
STAMP="$B/app.ap_"
if [ ! -f "$STAMP" ] || ! cmp -s "$B/aar-main.txt" "$B/aar-linked.txt" \
   || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r" "$ROOT/src/main/assets"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/AndroidManifest.xml" -I "$FRAMEWORK" \
    "${RES_ARGS[@]}" -A "$ROOT/src/main/assets" -J "$B/generated-sources/r" --custom-package com.zalsato \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$STAMP.tmp"
  find "$B/generated-sources/r" -name R.java > "$B/r-files.txt"
  javac -nowarn -d "$B/classes" @"$B/r-files.txt"
  mv "$STAMP.tmp" "$STAMP"; cp "$B/aar-main.txt" "$B/aar-linked.txt"
fi

# 3. sources: src/main/java and stubs/ less the exclude list
EXCLUDE=${BUILD_EXCLUDE:-build/exclude.txt}
rm -rf "$B/src"; mkdir -p "$B/src"
python3 - "$B/src" "$EXCLUDE" <<'EOF'
import os, shutil, sys
dest, excl = sys.argv[1], sys.argv[2]
skip = {l.strip() for l in open(excl) if l.strip() and not l.startswith('#')} if os.path.exists(excl) else set()
for base in ('src/main/java', 'stubs'):
    for dp, _, fs in os.walk(base):
        for f in fs:
            p = os.path.join(dp, f)
            if f.endswith(('.kt', '.java')) and p not in skip:
                t = os.path.join(dest, os.path.relpath(p, base))
                os.makedirs(os.path.dirname(t), exist_ok=True)
                shutil.copy2(p, t)
EOF

# 3b. test sources: with -Dtest=A,B only those classes (and the shared helpers beside them), else all
rm -rf "$B/test-src"; mkdir -p "$B/test-src"
python3 - "$B/test-src" "${2:-}" <<'EOF'
import os, shutil, sys
dest, only = sys.argv[1], [t.split('#')[0].replace('*', '') for t in sys.argv[2].split(',') if t.strip()]
for dp, _, fs in os.walk('src/test/java'):
    for f in fs:
        name = f.rsplit('.', 1)[0]
        if not only or name in ('Flow', 'Host', 'StartApp') or any(name.startswith(o.split('.')[-1]) for o in only):
            t = os.path.join(dest, os.path.relpath(os.path.join(dp, f), 'src/test/java'))
            os.makedirs(os.path.dirname(t), exist_ok=True)
            shutil.copy2(os.path.join(dp, f), t)
EOF

# 4. where Robolectric finds the manifest, resources and assets
mkdir -p "$B/test-classes/com/android/tools"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$B/AndroidManifest.xml
android_resource_apk=$B/app.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.zalsato
EOF

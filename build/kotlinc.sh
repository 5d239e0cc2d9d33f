#!/usr/bin/env bash
# Runs in process-sources (see pom.xml): compiles the Kotlin files of target/src-main into target/classes,
# with the kotlin-android-extensions plugin for the kotlinx.android.synthetic imports. javac follows.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
[ -n "$(find $T/src-main -name '*.kt' -print -quit)" ] || exit 0
# kotlinc writes apart: given target/classes (where the AAR classes lie) as its output, it can't read them.
rm -rf $T/kotlin-classes
# android-all marks the platform's members @android.annotation.Nullable, which an SDK android.jar doesn't:
# -Xnullability-annotations ignores them, so they stay platform types as the code was written against.
java -Xmx3g -cp "$(echo $T/kotlinc/*.jar | tr ' ' ':')" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -no-stdlib -no-reflect -jvm-target 1.8 -nowarn \
  -classpath "$(cat $T/compile-classpath.txt):$T/classes" \
  -Xplugin=$(echo $T/kotlin-plugin/kotlin-android-extensions-*.jar) \
  -P plugin:org.jetbrains.kotlin.android:package=com.dalvolix.broker \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
  -d $T/kotlin-classes $T/src-main
cp -r $T/kotlin-classes/. $T/classes/
